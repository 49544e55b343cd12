// Stand-in for media3's PlaybackInfoUpdate under an invented name.
package app.playback

class PlaybackInfoUpdate(
    @JvmField val operationAcks: Int, @JvmField val positionDiscontinuity: Boolean,
    @JvmField val discontinuityReason: Int, @JvmField val playbackInfo: Any?,
)
