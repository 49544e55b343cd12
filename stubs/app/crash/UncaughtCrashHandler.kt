// Stand-in for Facebook SDK's crash handler under an invented name: logs an uncaught exception and
// hands it on to the handler it replaced.
package app.crash

import android.util.Log

class UncaughtCrashHandler(val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        Log.e("UncaughtCrashHandler", "uncaught in ${thread.name}", e)
        previous?.uncaughtException(thread, e)
    }

    companion object {
        @JvmField val lock = Any()
        @JvmStatic var instance: UncaughtCrashHandler? = null
    }
}
