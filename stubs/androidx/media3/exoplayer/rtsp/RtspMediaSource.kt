// Stand-in for media3's RtspMediaSource exceptions.
package androidx.media3.exoplayer.rtsp

import java.io.IOException

/**
 * Unlike media3's RtspMediaSource, this is no media source; it only nests the exceptions.
 */
class RtspMediaSource {
    /**
     * It lacks media3's constructor that takes both a message and a cause.
     */
    open class RtspPlaybackException : IOException {
        constructor(message: String) : super(message)
        constructor(cause: Throwable) : super(cause)
    }

    class RtspUdpUnsupportedTransportException(message: String) : RtspPlaybackException(message)
}
