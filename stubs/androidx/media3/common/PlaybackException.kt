// Stand-in for media3's PlaybackException and ParserException (their called members are not the
// served library's: ParserException's factory goes by an invented name).
package androidx.media3.common

open class PlaybackException(message: String?, cause: Throwable?, @JvmField val errorCode: Int) : Exception(message, cause) {
    companion object {
        const val ERROR_CODE_TIMEOUT = 1003
    }
}

class ParserException(message: String?, cause: Throwable?) : java.io.IOException(message, cause) {
    companion object {
        @JvmStatic
        fun ᄅ(message: String?, cause: Throwable?) = ParserException(message, cause)
    }
}
