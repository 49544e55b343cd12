// Stand-in for media3's ExoPlaybackException and ExoTimeoutException (the three-argument
// constructor the code calls is private in the served library).
package androidx.media3.exoplayer

import androidx.media3.common.PlaybackException

class ExoPlaybackException(@JvmField val type: Int, cause: Throwable?, errorCode: Int) :
    PlaybackException(cause?.message, cause, errorCode) {
    companion object {
        const val TYPE_UNEXPECTED = 2
    }
}

class ExoTimeoutException(message: String) : RuntimeException(message)
