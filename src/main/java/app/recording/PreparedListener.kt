package app.recording

import android.media.MediaPlayer
import app.audioplayer.WrappedPlayer
import app.task2.DeferredTask

/**
 * The type selects the target: 0 means an EngineHolder, any other value a WrappedPlayer. A
 * mismatched target throws ClassCastException.
 */
class PreparedListener(
    @JvmField val target: Any,
    @JvmField val type: Int,
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        when (type) {
            0 -> {
                val holder = target as EngineHolder
                holder.engine.start()
                val engine = holder.engine
                engine.session!!.log(LogLevel.DBG, "mediaPlayer prepared and started")
                engine.mainHandler.post(DeferredTask(engine, 4))
            }

            else -> {
                val wrapped = target as WrappedPlayer
                wrapped.isPrepared = true
                // Without an underlying player the duration is reported as 0.
                val durationActual = if (wrapped.hasPlayer) (wrapped.player?.duration ?: 0) else 0
                wrapped.channel.invokeMethod("audio.onDuration", hashMapOf("value" to durationActual))

                // A negative seekPosition means no pending seek. The seek is applied only while
                // the player is not playing, so it comes before a pending start.
                if (wrapped.seekPosition >= 0) {
                    val player = wrapped.player
                    if (player == null || !player.isPlaying) {
                        wrapped.player?.seekTo(wrapped.seekPosition)
                    }
                }

                if (wrapped.shouldStart) {
                    wrapped.start()
                }
            }
        }
    }
}
