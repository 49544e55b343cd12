// Stand-in for the Sud MGP SDK's file hash helper: the MD5 of a file in hex, empty when unreadable.
package hash

import java.io.File
import java.security.MessageDigest

object FileHashes {
    @JvmStatic
    fun md5(file: File): String = try {
        MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        ""
    }
}
