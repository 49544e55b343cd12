// Stand-in for the Sud game SDK's IO helper: closes streams, ignoring failures.
package ioutil

import java.io.Closeable

object IoUtils {
    @JvmStatic
    fun closeAll(vararg closeables: Closeable?) {
        closeables.forEach { closeQuietly(it) }
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}
