/*
 * Drives the eva player platform view the way Dart would. Each call goes out as a message on a
 * host API pigeon channel whose name ends in the view id, sent through the engine's DartMessenger.
 * ZalnoTiaHostMessageCodec decodes the replies and the outgoing Dart calls. A view made through
 * the registered factory installs thirteen host handlers for its id. loadFile then startAnimation
 * drive playback, and the events recorded in messenger.sent are read back to check their order.
 * Replies and events can arrive after a call returns, so the helpers poll the main looper until
 * they appear.
 */
package app.zalnotia

import android.graphics.Bitmap
import android.os.Looper
import app.render.PlayerRenderer
import engine.EvaPlayerMode
import io.flutter.embedding.engine.dart.DartMessenger
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EvaPlayerTest {
    private val host = "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi."
    private val api = "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterApi."
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    private val engine = EvaPlayerMode(activity).also { registrant.Channel.install(it) }
    private val messenger: DartMessenger = engine.dartExecutor
    private val dir = File(activity.cacheDir, "eva").apply { mkdirs() }

    /**
     * The factory is looked up by the view type id that Dart uses, and the !! fails the test at
     * once if the registrant did not add it.
     */
    private fun view(id: Int) = engine.platformViewFactories["com.gb.flutter.eva_player"]!!
        .create(activity, id, null).also { it.view } as ZalnoTiaView

    /**
     * The animation is JSON text in an .mp4 file with 3 frames at 100 fps, so a full play takes
     * about 30 ms. It has a text effect keyed title and an image effect keyed avatar.
     */
    private fun animation(): File = File(dir, "gift.mp4").apply {
        writeText("""{"frames": 3, "fps": 100, "effects": [{"key": "title", "type": "txt"}, {"key": "avatar", "type": "img"}]}""")
    }

    /**
     * The arguments are encoded as one list and sent on host + method + "/" + id, and the first
     * element of the decoded reply list is returned. The marker "none" means no reply yet, which
     * keeps a null result apart from a missing one.
     */
    private fun call(method: String, id: Int, vararg args: Any?): Any? {
        var reply: Any? = "none"
        messenger.dispatch("$host$method/$id", ZalnoTiaHostMessageCodec.hostApiCodec.encodeMessage(args.toList())) {
            reply = (ZalnoTiaHostMessageCodec.hostApiCodec.decodeMessage(it) as List<*>)[0]
        }
        settle { reply != "none" }
        return reply
    }

    private fun settle(until: () -> Boolean) {
        // Polls at most 300 times, about three seconds of 10 ms sleeps, idling the main looper
        // each time until the condition holds. A timeout does not fail here; the asserts that
        // follow catch it.
        repeat(300) { if (!until()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
    }

    /** The app's messages to Dart on the API's calls for a view, decoded with the API's codec. */
    private fun events(id: Int): List<Pair<String, Any?>> = messenger.sent.map { it[0] as String to it[1] }
        .filter { it.first.startsWith(api) && it.first.endsWith("/$id") }
        .map { (name, body) -> name.removePrefix(api).removeSuffix("/$id") to (body as ByteBuffer?)?.let { ZalnoTiaHostMessageCodec.flutterApiCodec.decodeMessage(it.duplicate()) } }

    @Test
    fun registrantAddsTheViewFactoryAndEachViewItsThirteenHostCalls() {
        val view = view(1)
        assertTrue(view.view is PlayerRenderer)
        // Handlers are keyed by full channel name, so the host prefix and the "/1" suffix select
        // only view 1's host calls.
        val calls = messenger.handlers.keys.filter { it.startsWith(host) && it.endsWith("/1") }
        assertEquals(13, calls.size)
    }

    @Test
    fun loadThenStartReportsReadyStartAndCompleteToDart() {
        view(1)
        // A successful load replies null, and onLoadReady has already been sent by the time the
        // reply is settled.
        assertEquals(null, call("loadFile", 1, animation().path, 2, 0, 0, null, null, null))
        assertEquals(listOf("onLoadReady"), events(1).map { it.first })
        assertEquals(null, call("startAnimation", 1))
        // Playback runs after the start reply, so the test waits for the start and complete
        // events. With 30 ms of frames it ends quickly, and isPlaying then reads false.
        settle { events(1).size == 3 }
        assertEquals(listOf("onLoadReady", "onPlayStart", "onPlayComplete"), events(1).map { it.first })
        assertEquals(false, call("isPlaying", 1))
    }

    @Test
    fun pauseHoldsThePlayUntilResumeAndStartWhilePlayingRestarts() {
        view(1)
        call("loadFile", 1, animation().path, 1, 1, 1, null, null, null)
        call("pauseAnimation", 1)
        call("startAnimation", 1)
        settle { events(1).size == 2 }
        // The 100 ms wait is longer than the 30 ms the frames take, so onPlayComplete would
        // already have arrived if the earlier pause had not held playback.
        Thread.sleep(100)
        assertEquals(true, call("isPlaying", 1))
        assertEquals(listOf("onLoadReady", "onPlayStart"), events(1).map { it.first })
        // A start while it plays stops it; its destroy callback starts it again.
        call("startAnimation", 1)
        call("resumeAnimation", 1)
        settle { events(1).size == 4 }
        assertEquals(listOf("onLoadReady", "onPlayStart", "onPlayStart", "onPlayComplete"), events(1).map { it.first })
    }

    @Test
    fun theRendererFetchesWhatSetTextAndSetImageStored() {
        val view = view(1)
        val png = File(dir, "avatar.png")
        // A 4 by 3 PNG, so the renderer's entry for the avatar key reads "4x3" once it decodes the
        // stored path.
        png.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        call("setText", 1, listOf(ZalnoTiaText("title", "Happy birthday", "#ffffff", 20, ZalnoTiaFontWeight.BOLD)))
        call("setImage", 1, listOf(ZalnoTiaImage("avatar", png.path)))
        call("loadFile", 1, animation().path, 1, 0, 0, null, null, null)
        call("startAnimation", 1)
        settle { events(1).size == 3 }
        // For each effect key the renderer records what it fetched: the string for title and the
        // bitmap's width x height for avatar.
        assertEquals(mapOf("title" to "Happy birthday", "avatar" to "4x3"), (view.view as PlayerRenderer).fetched)
    }

    @Test
    fun aMissingFileFailsToDartWithPlayFail() {
        view(1)
        call("loadFile", 1, File(dir, "missing.mp4").path, 1, 0, 0, null, null, null)
        call("startAnimation", 1)
        // The failure shows up after startAnimation. The second event's body is a one-element list
        // holding a ZalnoTiaError whose message names the file.
        settle { events(1).size == 2 }
        val (name, body) = events(1)[1]
        assertEquals("onFail", name)
        val error = (body as List<*>)[0] as ZalnoTiaError
        assertEquals(ZalnoTiaErrorCode.PLAY_FAIL, error.code)
        assertTrue(error.message, error.message.contains("missing.mp4"))
    }

    @Test
    fun disposeRemovesOnlyThatViewsHandlers() {
        view(1)
        view(2)
        assertEquals(null, call("dispose", 1))
        // Every handler ending in "/1" is gone while view 2 keeps all 13 of its host handlers, so
        // dispose works per view id.
        assertEquals(0, messenger.handlers.keys.count { it.endsWith("/1") })
        assertEquals(13, messenger.handlers.keys.count { it.startsWith(host) && it.endsWith("/2") })
    }

    @Test
    fun codecsRoundTripTheirTypes() {
        val text = ZalnoTiaText("title", "Hi", "#000000", 12, ZalnoTiaFontWeight.NORMAL)
        val image = ZalnoTiaImage("avatar", "/a.png")
        val async = ZalnoTiaAsyncImage("bg", "https://example.invalid/bg.png", true)
        val error = ZalnoTiaError(ZalnoTiaErrorCode.PLAY_FAIL, "failed", text, image, async)
        for (codec in listOf(ZalnoTiaHostMessageCodec.flutterApiCodec, ZalnoTiaHostMessageCodec.hostApiCodec)) {
            // ZalnoTiaError is round-tripped through the Flutter API codec alone, the codec that
            // carries onFail bodies to Dart.
            val values = if (codec === ZalnoTiaHostMessageCodec.flutterApiCodec) listOf(text, image, async, error) else listOf(text, image, async)
            assertEquals(values, codec.decodeMessage(DartMessenger.received(codec.encodeMessage(values))))
        }
    }
}
