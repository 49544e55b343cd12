package urlutil

import java.security.MessageDigest

/** Names the local cache folder of a downloaded game: the MD5 of its URL in hex. */
object UrlUtils {
    fun cacheName(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
}
