package app.recording

import android.media.MediaPlayer
import app.audioplayer.WrappedPlayer
import app.task2.DeferredTask

/**
 * The type selects the target: 0 means a LoaderHolder, any other value a WrappedPlayer. A
 * mismatched target throws ClassCastException.
 */
class PreparedListener(
    @JvmField val target: Any,
    @JvmField val type: Int,
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        when (type) {
            0 -> {
                val h = target as LoaderHolder
                h.loader.start()
                val loader = h.loader
                val r = loader.requester
                r!!.log(ZalnoTiaMode.DBG, "mediaPlayer prepared and started")
                loader.mainHandler.post(DeferredTask(loader, 4))
            }

            else -> {
                val p = target as WrappedPlayer
                p.isPrepared = true
                // Without an underlying player the duration is reported as 0.
                val durationActual = if (p.hasPlayer) (p.player?.duration ?: 0) else 0
                p.channel.invokeMethod("audio.onDuration", hashMapOf("value" to durationActual))

                // A negative seekPosition means no pending seek. The seek is applied only while
                // the player is not playing, so it comes before a pending start.
                if (p.seekPosition >= 0) {
                    val player = p.player
                    if (player == null || !player.isPlaying) {
                        p.player?.seekTo(p.seekPosition)
                    }
                }

                if (p.shouldStart) {
                    p.start()
                }
            }
        }
    }
}
