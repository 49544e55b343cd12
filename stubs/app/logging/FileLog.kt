// Stand-in for the Sud SDK's file log under an invented name: writes to the Android log.
package app.logging

import android.util.Log

object FileLog {
    @JvmStatic fun write(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun stackTraceOf(e: Throwable): String = Log.getStackTraceString(e)
}
