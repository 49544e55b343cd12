/*
 * Exercises the bridge between the app and the Unity game: AIDL proxy and stub calls,
 * DorveBexManager binding SudUnityService and relaying commands both ways, its readiness checks,
 * its removal from app-state listeners, package extraction, and the host activity handing its
 * player to UnityViewCreatedHandler. Everything runs on Robolectric's main looper, and assertions
 * follow idle(). SudUnityService keeps a static list with one line per call it received, which
 * tests clear and then read for order. The activity's listener and player, the command handler's
 * listener and the app-state manager are static, so each test sets what it relies on.
 */
package app.dorvebex

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.SurfaceView
import android.widget.FrameLayout
import app.game.GameMessageHandler
import app.game.GameSession
import app.task.ExtractContext
import app.task.TaskRunnable
import app.videoplayer.SurfaceCallback
import appstate.AppLifecycleRegistry
import callback.ExtractCallback
import customcommand.UnityGameCustomCommandListener
import delegate.BridgeDelegate
import events.GameEventHolder
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PrefsManager
import sud.unity.aidl.SudUnityPlayer
import sud.unity.aidl.UnityAidlListener
import sud.unity.aidl.UnityAidlProxy
import sud.unity.aidl.UnityAidlStub
import tech.renlefen.mgp.core.ISudListenerNotifyStateChange
import tech.renlefen.mgp.engine.hub.real.unity.activity.SudUnityPlayerActivity
import tech.renlefen.mgp.engine.hub.real.unity.running.UnityGameCustomCommandHandler
import tech.renlefen.mgp.engine.hub.real.unitymp.service.SudUnityService
import unityplayer.UnityConfig
import unityplayer.UnityViewCreatedHandler

@RunWith(RobolectricTestRunner::class)
class UnityBridgeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Repeated so that work posted during one pass also runs before the assertions.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun aidlCallsAndCallbacksCrossTheBinderInOrder() {
        val got = ArrayList<String>()
        var listener: UnityAidlListener? = null
        // An in-process stub; the proxy below carries calls to it through the binder transaction
        // path.
        val service = object : UnityAidlStub() {
            // Keeps the listener's binder so the game side can call back later.
            override fun addListener(l: UnityAidlListener?) { listener = l }
            // Reports true only when the removed listener is the same binder that was added.
            override fun removeListener(l: UnityAidlListener?) { got.add("remove ${l?.asBinder() === listener?.asBinder()}") }
            override fun destroyMG() { got.add("destroyMG") }
            // True only for KEYCODE_A, so the proxy must carry the boolean answer back.
            override fun injectKeyEvent(event: KeyEvent) = event.keyCode == KeyEvent.KEYCODE_A
            override fun injectMotionEvent(event: android.view.MotionEvent?) = false
            override fun isReady() = true
            override fun pause() { got.add("pause") }
            override fun resume() { got.add("resume") }
            override fun sendCustomCommand(o: String?, m: String?, msg: String?) { got.add("command $o $m $msg") }
            override fun sendMessage(message: String?) { got.add("message $message") }
            override fun setFocus(focused: Boolean) { got.add("focus $focused") }
            override fun setMuted(muted: Boolean) { got.add("muted $muted") }
            override fun setSurface(surface: android.view.Surface?) { got.add("surface $surface") }
            override fun start() { got.add("start") }
        }
        // The remote is set directly, with no service connection.
        val proxy = UnityAidlProxy().apply { remote = service }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = DorveBexManager(activity, FrameLayout(activity), BridgeDelegate(7L))
        proxy.addListener(manager.unityListenerStub)
        assertTrue(proxy.isReady)
        assertTrue(proxy.injectKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
        assertFalse(proxy.injectKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B)))
        // Calls are made one after another, so the recorded list shows their order across the
        // binder.
        proxy.sendMessage("{\"mg_id\":1}"); proxy.setSurface(null); proxy.start(); proxy.resume(); proxy.pause()
        proxy.setFocus(true); proxy.setMuted(false); proxy.sendCustomCommand("SudMGSDK", "M", "{}"); proxy.removeListener(manager.unityListenerStub); proxy.destroyMG()
        assertEquals(listOf("message {\"mg_id\":1}", "surface null", "start", "resume", "pause", "focus true", "muted false",
            "command SudMGSDK M {}", "remove true", "destroyMG"), got)

        // The game's side: its callbacks reach the manager's listener through the binder.
        val answers = ArrayList<String?>()
        // A callback waits under its context id, 3, for the game's answer.
        manager.isGameObjectReady = true
        manager.pendingCommandCallbacks[3L] = object : ISudListenerNotifyStateChange {
            override fun onSuccess(dataJson: String?) { answers.add(dataJson) }
            override fun onFailure(retCode: Int, retMsg: String?) {}
        }
        // The answer for context 3 goes to that callback's onSuccess with the data JSON, and the
        // entry is then removed.
        listener!!.onAppCustomCommandEventCallback(3L, "state", "{\"x\":1}")
        listener!!.onReady()
        idle()
        assertEquals(listOf("{\"x\":1}"), answers)
        assertTrue(manager.isUnityPlayerReady)
        assertTrue(manager.pendingCommandCallbacks.isEmpty())
    }

    @Test
    fun bridgeBindsTheServiceGetsAPlayerSetsTheSurfaceAndRoundTripsCommands() {
        // The list is static and may hold calls from other tests.
        SudUnityService.calls.clear()
        // Binding to the service's component is answered with the real binder that the set-up
        // service returns.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SudUnityService::class.java),
            Robolectric.setupService(SudUnityService::class.java).onBind(Intent()))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = DorveBexManager(activity, FrameLayout(activity), BridgeDelegate(7L))
        // The launch parameters are set before the surface appears, so they are sent as soon as
        // the player is ready.
        manager.isGameStarted = true
        manager.unityLaunchParams = "{\"mg_id\":1}"
        // A created surface starts the binding and the player set-up.
        SurfaceCallback(manager, 1).surfaceCreated(SurfaceView(activity).holder)
        idle()
        // Focus, the launch message, resume, focus again, then the surface, in that order.
        assertEquals(listOf("setFocus true", "sendMessage {\"mg_id\":1}", "resume", "setFocus true", "setSurface false"), SudUnityService.calls)
        assertTrue(manager.isUnityPlayerReady)

        val answers = ArrayList<String?>()
        manager.isGameObjectReady = true
        // The answer comes back with the data that was sent, {"a":1}.
        manager.sendAppCustomCommandEvent("app_state", "{\"a\":1}", object : ISudListenerNotifyStateChange {
            override fun onSuccess(dataJson: String?) { answers.add(dataJson) }
            override fun onFailure(retCode: Int, retMsg: String?) { answers.add("failure $retMsg") }
        })
        idle()
        assertEquals(listOf("{\"a\":1}"), answers)
        // The first command takes context id 1 from the counter.
        assertEquals(1, JSONObject(SudUnityService.calls.last().substringAfter("OnAppCustomCommandEvent ")).getLong("ctx_id"))

        // A command from the game is answered through the session's handlers under its ctx_id.
        val session = GameSession(app).apply { handlers["getUserInfo"] = GameMessageHandler(this, 6); roomId = "r9" }
        manager.gameEventHolder = GameEventHolder(session)
        // A game command with context 5 is answered with that id, is_success true and its message
        // id as the state.
        manager.unityListenerStub.onGameCustomCommand(5L, "game", "getUserInfo", "{}", "p1")
        idle()
        val reply = JSONObject(SudUnityService.calls.last().substringAfter("OnGameCustomCommandCallback "))
        assertEquals(listOf(5L, true, "getUserInfo"), listOf(reply.getLong("ctx_id"), reply.getBoolean("is_success"), reply.getString("state")))
        assertEquals("r9", JSONObject(reply.getString("data_json")).getString("room_id"))

        // A lost service is bound again a second later, and the player asked for again.
        manager.serviceConnection.onServiceDisconnected(null)
        // The shadow clock moves one second, so the delayed rebinding runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        idle()
        // The second sendMessage is the launch parameters sent again to the new player.
        assertEquals("sendMessage {\"mg_id\":1}", SudUnityService.calls.filter { it.startsWith("sendMessage") }[1])
    }

    @Test
    fun commandsWaitForTheGameObjectAndThePlugin() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val failures = ArrayList<String?>()
        val callback = object : ISudListenerNotifyStateChange {
            override fun onSuccess(dataJson: String?) {}
            override fun onFailure(retCode: Int, retMsg: String?) { failures.add(JSONObject(retMsg!!).getString("retMsg")) }
        }
        // With this delegate, a command that passes the game-object check fails with "please call
        // init".
        val manager = DorveBexManager(activity, FrameLayout(activity), BridgeDelegate(0L))
        // Sent before the game object is ready, so it fails with "SudMGSDK GameObject not ready".
        manager.sendAppCustomCommandEvent("s", "{}", callback)
        manager.isGameObjectReady = true
        manager.sendAppCustomCommandEvent("s", "{}", callback)
        // The failure message is the retMsg field inside the JSON handed to onFailure.
        assertEquals(listOf("SudMGSDK GameObject not ready", "please call init"), failures)
        // Neither failed command took a context id.
        assertEquals(0L, manager.contextIdCounter.value)
    }

    @Test
    fun aManagerLeavesTheAppStateListenersWhenItsActivityIsDestroyed() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val manager = DorveBexManager(controller.get(), FrameLayout(controller.get()), BridgeDelegate(7L))
        // The manager belongs to this activity; after its destroy it must drop out of the
        // app-state listeners.
        controller.pause().stop().destroy()
        // The next activity comes to the front, as the app-state manager hears it.
        AppLifecycleRegistry.stateManager.onActivityResumed(Robolectric.buildActivity(Activity::class.java).setup().get())
        assertFalse(AppLifecycleRegistry.stateManager.listeners.contains(manager))
    }

    @Test
    fun aFailedExtractionIsNotTakenForAnEarlierOneOnTheNextRun() {
        // StreamingAssets is left from an earlier extraction; this package fails to extract.
        val root = File(app.filesDir, "games")
        // A StreamingAssets folder from an earlier extraction is left on disk.
        File(root, "41/StreamingAssets").mkdirs()
        // Three bytes are not a zip archive, so extraction of this package fails.
        val pkg = File(app.filesDir, "41.zip").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val results = ArrayList<Boolean>()
        val callback = object : ExtractCallback { override fun onExtracted(success: Boolean, path: String) { results.add(success) } }
        val context = ExtractContext(app.assets, root.path, PrefsManager.getInstance("TechSudMGPGlobal.sp"))
        // Runs twice with kind 0, each run reporting through the callback after the looper runs.
        repeat(2) { TaskRunnable(context, 41L, pkg.path, callback, 0).run(); idle() }
        // The leftover folder never turns a failed run into success.
        assertEquals(listOf(false, false), results)
    }

    @Test
    fun hostActivityHandsTheUnityPlayerOnAndTheHandlerRelaysCommands() {
        var created: SudUnityPlayer? = null
        val config = UnityConfig()
        // Set before the activity is created, because the activity hands its new player to this
        // listener.
        SudUnityPlayerActivity.onUnityViewCreatedListener = UnityViewCreatedHandler(app, config) { created = it }
        val intent = Intent(app, SudUnityPlayerActivity::class.java).putExtra(SudUnityPlayerActivity.LIBRARY_PATH, "/data/none")
        Robolectric.buildActivity(SudUnityPlayerActivity::class.java, intent).setup()
        assertSame(SudUnityPlayerActivity._unityPlayer, created)
        // The player takes the handler's context as its app context.
        assertSame(app, created!!.appContext)
        // The config given to the handler gets the same player.
        assertSame(created, config.unityPlayer)
        // The listener is cleared after one use, so a later activity does not call it again.
        assertEquals(null, SudUnityPlayerActivity.onUnityViewCreatedListener)

        val relayed = ArrayList<String>()
        // The listener is static, so every handler instance relays to it.
        UnityGameCustomCommandHandler.setIUnityGameCustomCommandListener(object : UnityGameCustomCommandListener {
            override fun onGameCustomCommand(ctxId: Long, msgType: String, msgId: String, msgContent: String, playerId: String) { relayed.add("$ctxId $msgType $msgId $msgContent $playerId") }
            override fun onAppCustomCommandEventCallback(ctxId: Long, state: String, dataJson: String) { relayed.add("$ctxId $state $dataJson") }
        })
        // Fresh handler instances still reach the listener set above.
        UnityGameCustomCommandHandler().onGameCustomCommand(2L, "game", "k", "{}", "p1")
        UnityGameCustomCommandHandler().onAppCustomCommandEventCallback(3L, "s", "{}")
        // Both relays keep their arguments and their order.
        assertEquals(listOf("2 game k {} p1", "3 s {}"), relayed)
    }
}
