// Stand-in for zip4j's ZipEntryInputStream under an invented name: the raw bytes of one entry.
package app.zip.io

import java.io.Closeable
import java.io.InputStream

class ZipSource(@JvmField val stream: InputStream) : Closeable {
    override fun close() = stream.close()
}
