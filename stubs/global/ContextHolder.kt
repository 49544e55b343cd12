// Stand-in for firebase_messaging's background context holder under an invented name (TaskRunnable kind 2, unreached).
package global

import android.content.Context

object ContextHolder {
    @JvmField var context: Context? = null
}
