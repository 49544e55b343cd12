/*
 * Handles MediaPlayer playback completion, picking the target by type. Type 0 logs through the
 * engine's session and reports the slot number and state to Flutter as audioPlayerFinishedPlaying;
 * any other type releases a non-looping WrappedPlayer and sends audio.onComplete.
 */
package app.recording

import android.media.MediaPlayer
import app.audioplayer.WrappedPlayer
import io.flutter.plugin.common.MethodChannel
import app.playback.ReleaseMode
import app.session.PlayerManager
import java.util.HashMap

/**
 * The type selects the target: 0 means an EngineHolder, any other value a WrappedPlayer.
 */
class CompletionListener(
    @JvmField val target: Any,
    @JvmField val type: Int,
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        when (type) {
            0 -> {
                val holder = target as EngineHolder
                val engine = holder.engine
                // A null session throws here, before anything is sent over the channel.
                engine.session!!.log(LogLevel.DBG, "Playback completed.")
                engine.session!!.let {
                    val state = it.currentState()
                    // Both state and arg hold the session's current state, each from its own
                    // currentState() call; the result callback passed below is null, so no reply
                    // is handled.
                    val args = hashMapOf(
                        "slotNo" to it.slotNo,
                        "state" to it.currentState(),
                        "arg" to state,
                        "success" to true,
                    )
                    (PlayerManager.registrar.channel as MethodChannel).invokeMethod(
                        "audioPlayerFinishedPlaying",
                        args,
                        null,
                    )
                }
            }

            else -> {
                val player = target as WrappedPlayer
                // A LOOP-mode player is left unreleased; every other mode releases it before the
                // event is sent.
                if (player.releaseMode != ReleaseMode.LOOP) {
                    player.release()
                }
                // Sent in every release mode, with an empty argument map.
                player.channel.invokeMethod("audio.onComplete", HashMap<String, Any>())
            }
        }
    }
}
