// Stand-in for media3's PlaybackException and ParserException (the members called here).
package androidx.media3.common

open class PlaybackException(message: String?, cause: Throwable?, @JvmField val errorCode: Int) : Exception(message, cause) {
    companion object {
        const val ERROR_CODE_TIMEOUT = 1003
    }
}

class ParserException(message: String?, cause: Throwable?) : java.io.IOException(message, cause) {
    companion object {
        /**
         * Unlike media3, whose ParserException also records contentIsMalformed and a manifest data
         * type, this stub's createForMalformedManifest keeps only the message and cause.
         */
        @JvmStatic
        fun createForMalformedManifest(message: String?, cause: Throwable?) = ParserException(message, cause)
    }
}
