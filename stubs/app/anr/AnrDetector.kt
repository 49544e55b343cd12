// Stand-in for Facebook SDK's ANR detector under an invented name: each check logs when the main
// thread has not run the previous check's post.
package app.anr

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrDetector {
    @Volatile private var answered = true
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmStatic val checkTask = Runnable {
        if (!answered) Log.w("AnrDetector", "main thread is not responding")
        answered = false
        main.post { answered = true }
    }
}
