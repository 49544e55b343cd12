// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): Crashlytics' CommonUtils (read a stream, close quietly).
package app.crash

import android.util.Log
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

object CommonUtils {
    @JvmStatic
    fun streamToString(stream: InputStream): String = stream.bufferedReader().readText()

    @JvmStatic
    fun closeOrLog(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
