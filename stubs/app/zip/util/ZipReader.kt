// Stand-in for zip4j's Zip4jUtil.readFully under an invented name; hands on to zip4j.
package app.zip.util

import app.zip.io.ZipSource
import net.lingala.zip4j.util.Zip4jUtil

object ZipReader {
    @JvmStatic
    fun readStream(source: ZipSource, b: ByteArray, off: Int, len: Int): Int = Zip4jUtil.readFully(source.stream, b, off, len)
}
