// Stand-in for the Sud MGP SDK's ThreadUtils: posts to the main looper.
package tech.renlefen.mgp.base

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    @JvmStatic
    fun postUITask(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }
}
