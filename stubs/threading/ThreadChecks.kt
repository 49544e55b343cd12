// Stand-in for Crashlytics' thread assertions (blocking work off the main thread).
package threading

import android.os.Looper

object ThreadChecks {
    @JvmStatic
    fun checkBlockingThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) throw IllegalStateException("Must not be called on a main thread")
    }
}
