/*
 * Runs SudGamePlugin against a recording DartMessenger and a Robolectric FragmentActivity.
 * attach() registers the plugin with the engine and the activity, and it must run first because it
 * fills factories and activity. call() encodes [method, args] with StandardMessageCodec,
 * dispatches it on the plugin channel, idles the main looper and decodes the reply. The tests then
 * inspect the LoadedGame kept in plugin.game.sdkHolder.sudFstApp: the session it was given, the
 * answers it received, and the messages that reached Dart through messenger.sent.
 */
package sud

import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformViewFactory
import java.nio.ByteOrder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import sud.flutter.plugin.SudGamePlugin
import tech.renlefen.mgp.core.LoadedGame

@RunWith(RobolectricTestRunner::class)
class SudGamePluginTest {
    private val messenger = DartMessenger()
    private val factories = HashMap<String, PlatformViewFactory>()
    private val plugin = SudGamePlugin()
    private lateinit var activity: FragmentActivity
    private lateinit var controller: ActivityController<FragmentActivity>

    private fun attach() {
        // The registry lambda stores each factory and returns true only when no factory was
        // already under that type, so a repeated type reports false; the last lambda returns its
        // argument unchanged.
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger,
            { type, factory -> factories.put(type, factory) == null }, { it }))
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity = controller.get()
        plugin.onAttachedToActivity(ActivityPluginBinding(activity))
    }

    /** A method call from Dart on game_sud/plugin; answers the reply's envelope byte and value, or null. */
    private fun call(method: String, args: Any?): Pair<Int, Any?>? {
        var reply: Pair<Int, Any?>? = null
        // The reply's first byte is read as the envelope kind, and the remaining bytes are sliced
        // off and decoded as the value; the tests expect 0 on success. A null reply leaves the
        // result null.
        messenger.dispatch("game_sud/plugin", DartMessenger.received(StandardMessageCodec.INSTANCE.encodeMessage(listOf(method, args)))) {
            if (it != null) {
                it.order(ByteOrder.nativeOrder())
                val kind = it.get().toInt()
                reply = kind to StandardMessageCodec.INSTANCE.decodeMessage(it.slice())
            }
        }
        // The main looper is idled three times so that posted work has finished before the reply
        // is returned.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        return reply
    }

    private fun initgame(roomId: String) = call("initgame", mapOf("roomId" to roomId, "token" to "code-1", "gameId" to "1461227817776713818",
        "isTest" to true, "appKey" to "key", "appId" to "app"))

    /**
     * The cast throws when no game is loaded, so call this only after a successful initgame.
     */
    private fun game() = plugin.game.sdkHolder.sudFstApp as LoadedGame

    /** Dart creates the platform view, and Flutter puts it on screen. */
    private fun showView() {
        val view = factories["plugins.flutter.io/custom_platform_view"]!!.create(activity, 0, mapOf<String, Any>()).view
        // Both sizes are -1 (MATCH_PARENT), so the view is laid out at full size and gets a
        // nonzero height.
        activity.addContentView(view, ViewGroup.LayoutParams(-1, -1))
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun dartControlsTheGame() {
        attach()
        assertEquals(0 to "Android 15", call("getPlatformVersion", null))
        // An empty room id still gets a success reply, but the plugin shows a toast and loads no
        // game.
        assertEquals(0 to null, initgame(""))
        assertEquals("gameRoomId can not be empty", ShadowToast.getTextOfLatestToast())
        assertNull(plugin.game.sdkHolder.sudFstApp)

        assertEquals(0 to null, initgame("room7"))
        val game = game()
        assertEquals("room7", game.session.roomId)
        assertEquals("code-1", game.session.code)
        // The gameId string argument arrives in the session as a Long mgId.
        assertEquals(1461227817776713818L, game.session.mgId)
        assertEquals(0 to null, call("endgame", null))
        assertTrue(game.answers.contains("app_common_self_end" to "{}"))
        assertEquals(0 to null, call("leavegame", null))
        assertTrue(game.destroyed)
        assertNull(plugin.game.sdkHolder.sudFstApp)
        // Leaving the game both destroys it and resets gameId to 0.
        assertEquals(0L, plugin.game.gameId)

        // Joining a game after leaving one loads it.
        initgame("room8")
        assertEquals("room8", game().session.roomId)
    }

    @Test
    fun theGameLoadsInTheActivityThatAConfigurationChangeRecreates() {
        attach()
        // The plugin is detached for a configuration change and reattached to the recreated
        // activity, and the later load is expected to use that new binding.
        plugin.onDetachedFromActivityForConfigChanges()
        activity = controller.recreate().get()
        plugin.onReattachedToActivityForConfigChanges(ActivityPluginBinding(activity))
        initgame("room7")
        assertEquals("room7", game().session.roomId)
    }

    @Test
    fun platformViewShowsTheGameViewAndItsSizeAnswersTheGame() {
        attach()
        initgame("room7")
        // The game's view-info request is not answered until the platform view is on screen.
        assertTrue(game().answers.none { it.first == "getGameViewInfo" })
        showView()
        assertSame(game().getGameView(), SudGamePlugin.gameView)
        // single() requires exactly one getGameViewInfo answer after showView, and its width must
        // match the game view's width.
        val info = JSONObject(game().answers.single { it.first == "getGameViewInfo" }.second!!)
        assertEquals(0, info.getInt("ret_code"))
        assertEquals(game().getGameView().width, info.getJSONObject("view_size").getInt("width"))
        assertTrue(info.getJSONObject("view_size").getInt("height") > 0)
    }

    @Test
    fun gameRequestsAreAnsweredAndStatesReachDart() {
        attach()
        initgame("room7")
        showView()
        val answers = game().answers.toMap()
        assertEquals("{}", answers["getGameCfg"])
        assertNotNull(answers["onGameStarted"])
        assertEquals(0, JSONObject(answers["player_state"]!!).getInt("ret_code"))
        val toDart = messenger.sent.filter { it[0] == "game_sud/plugin" }
            .map { StandardMessageCodec.INSTANCE.decodeMessage((it[1] as java.nio.ByteBuffer).duplicate()) as List<*> }
        assertEquals(listOf("onGameStateChange", "onGameStateChange"), toDart.map { it[0] })
        // The game-state change carries a null userId, while the second change, a player state,
        // carries the session's own userId.
        assertEquals(mapOf("userId" to null, "state" to "game_state", "dataJson" to "{\"state\":1}"), toDart[0][1])
        assertEquals(game().session.userId, (toDart[1][1] as Map<*, *>)["userId"])
        assertEquals("{\"isIn\":true}", game().session.getPlayerState(game().session.userId, "player_state"))
    }
}
