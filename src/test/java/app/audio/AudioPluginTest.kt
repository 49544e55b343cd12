/*
 * Robolectric tests that drive the audio plugins' listener and task classes directly, then check
 * both the shadow MediaPlayer state and what reached Dart. Every test shares one DartMessenger.
 * calls() decodes its sent list into [method, arguments] pairs, so assertions see each outgoing
 * MethodChannel call in order. playing() returns a player already started on a fake 5000 ms
 * source; tests that need the prepared-but-idle state pause it first. The prepared-listener test
 * idles the main looper before checking the engine's started state and the wrapped player's seek
 * position.
 */
package app.audio

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import app.audioplayer.WrappedPlayer
import app.focus.FocusHandler
import app.media.FocusOwner
import app.playback.ReleaseMode
import app.recording.CompletionListener
import app.recording.EngineHolder
import app.recording.PlayerEngine
import app.recording.PlayerCallback
import app.recording.PreparedListener
import app.recording.RecordingDataTask
import app.recording.RecordingHost
import app.recording.RecordingListTask
import app.session.PlayerManager
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.nio.ByteBuffer
import messaging.MessageChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The audio plugins' fragments: focus listener, prepared and completion listeners, recording tasks. */
@RunWith(RobolectricTestRunner::class)
class AudioPluginTest {
    /**
     * Every call made on channel lands in this messenger's sent list, with the encoded arguments
     * as its second element.
     */
    private val messenger = DartMessenger()
    private val channel = MethodChannel(messenger, "audio")

    /** The calls the app made to Dart, as [method, arguments]. */
    private fun calls(): List<List<*>> =
        messenger.sent.map { StandardMessageCodec.INSTANCE.decodeMessage(it[1] as ByteBuffer) as List<*> }

    /**
     * The shadow player has to know a source's media info before setDataSource accepts it, so the
     * info is registered first.
     */
    private fun playing(): MediaPlayer {
        // Duration 5000 ms and a preparation delay of 0, so prepare() finishes at once; the 5000
        // reappears as the reported duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("a.mp3"), ShadowMediaPlayer.MediaInfo(5000, 0))
        return MediaPlayer().apply { setDataSource("a.mp3"); prepare(); start() }
    }

    @Test
    fun focusLossPausesAndReportsOtherSourcesForward() {
        val player = playing()
        // Kind 0 wraps a FocusOwner: a transient loss only reports, and a full loss pauses the
        // player and reports.
        val listener = DorvizaAudioFocusListener(FocusOwner(player, channel), 0)
        // AUDIOFOCUS_LOSS_TRANSIENT is -2; the player must stay STARTED after it.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).state)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).state)
        // Both changes go to Dart with their raw codes, in order: -2 for the transient loss, then
        // -1 for the full loss.
        assertEquals(listOf(listOf("onAudioFocusChanged", -2), listOf("onAudioFocusChanged", -1)), calls())

        var forwarded: Int? = null
        // Kind 1 does not touch a player; it only passes the code to the FocusHandler, so GAIN
        // arrives unchanged.
        DorvizaAudioFocusListener(FocusHandler { forwarded = it }, 1).onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, forwarded)
    }

    @Test
    fun completionReleasesUnlessLoopingAndTellsDart() {
        // With LOOP, completion must keep the player.
        val looping = WrappedPlayer(channel, playing()).apply { releaseMode = ReleaseMode.LOOP }
        CompletionListener(looping, 1).onCompletion(looping.player!!)
        assertNotNull(looping.player)
        val once = WrappedPlayer(channel, playing())
        CompletionListener(once, 1).onCompletion(once.player!!)
        // The default release mode releases the player and clears the reference.
        assertNull(once.player)

        // The engine reports through the registrar's channel, so it is set to the test's channel
        // before the kind 0 listener runs.
        PlayerManager.registrar = PlayerManager.Registrar(channel)
        // Kind 0 on an EngineHolder reports to Dart under the slot number given to PlayerCallback,
        // here 3.
        CompletionListener(EngineHolder(PlayerEngine(PlayerCallback(3))), 0).onCompletion(MediaPlayer())
        // Both wrapped players report onComplete with an empty map, the looping one included; the
        // engine's report follows, carrying slot 3.
        assertEquals(listOf(
            listOf("audio.onComplete", emptyMap<String, Any>()),
            listOf("audio.onComplete", emptyMap<String, Any>()),
            listOf("audioPlayerFinishedPlaying", mapOf("slotNo" to 3, "state" to 0, "arg" to 0, "success" to true)),
        ), calls())
    }

    @Test
    fun preparedSeeksStartsAndReportsTheDuration() {
        // Set again, because this test builds its own engine that reports through the registrar.
        PlayerManager.registrar = PlayerManager.Registrar(channel)
        val loader = PlayerEngine(PlayerCallback(3))
        // Paused, so only the prepared listener can bring the player back to STARTED.
        loader.mediaPlayer = playing().apply { pause() }
        PreparedListener(EngineHolder(loader), 0).onPrepared(loader.mediaPlayer!!)
        // The engine's start is checked only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(loader.mediaPlayer).state)

        // shouldStart and seekPosition ask the prepared listener to start the player and move it
        // to 2000 ms.
        val wrapped = WrappedPlayer(channel, playing().apply { pause() }).apply { shouldStart = true; seekPosition = 2000 }
        PreparedListener(wrapped, 1).onPrepared(wrapped.player!!)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(wrapped.player).state)
        shadowOf(Looper.getMainLooper()).idle()
        // The seek is checked only after the looper runs, unlike the start just above.
        assertEquals(2000, wrapped.player!!.currentPosition)
        // The engine's report comes first and carries the 5000 ms duration, state 0 and slot 3;
        // the wrapped player sends only the duration.
        assertEquals(listOf(
            listOf("startPlayerCompleted", mapOf("duration" to 5000, "state" to 0, "slotNo" to 3)),
            listOf("audio.onDuration", mapOf("value" to 5000)),
        ), calls())
    }

    @Test
    fun recordingTasksNameTheirEvents() {
        // The host reaches Dart through a MessageChannel built on the same test channel, so
        // calls() sees its events too.
        val host = RecordingHost(RecordingHost.Engine(MessageChannel(channel)))
        val bytes = byteArrayOf(1, 2)
        // Kind 0 of the data task sends the raw bytes under recordingData.
        RecordingDataTask(host, bytes, 0).run()
        // The list task's kind picks the event name: kind 0 gives recordingDataFloat32, kind 1
        // recordingDataInt16.
        RecordingListTask(host, arrayListOf(0.5), 0).run()
        RecordingListTask(host, arrayListOf(7), 1).run()
        val sent = calls()
        assertEquals(listOf("recordingData", "recordingDataFloat32", "recordingDataInt16"), sent.map { it[0] })
        // The bytes arrive as a ByteArray under "data", equal to what was passed.
        assertEquals(bytes.toList(), ((sent[0][1] as Map<*, *>)["data"] as ByteArray).toList())
        // The list is passed through as it is, so [7] stays [7].
        assertEquals(listOf(7), (sent[2][1] as Map<*, *>)["data"])
    }
}
