// Stand-in for zip4j's Decrypter under an invented name: decrypts len bytes of buff from off, in place.
package app.zip.crypto

fun interface Decrypter {
    @Throws(java.io.IOException::class)
    fun decrypt(off: Int, len: Int, buff: ByteArray): Int
}
