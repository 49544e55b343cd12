// Stand-in for the Sud SDK's logger: writes to the Android log.
package tech.renlefen.mgp.logger

import android.util.Log

object SudLogger {
    @JvmStatic fun d(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun e(tag: String, message: String) { Log.e(tag, message) }
}
