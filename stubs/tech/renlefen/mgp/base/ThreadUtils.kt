// Stand-in for the Sud MGP SDK's ThreadUtils: posts to the main looper, tells whether this is it.
package tech.renlefen.mgp.base

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    @JvmStatic
    fun postUITask(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }

    @JvmStatic
    fun checkUIThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
