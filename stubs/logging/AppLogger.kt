// Stand-in for Facebook's Logger: logs a formatted message for a logging behavior.
package logging

import android.util.Log
import sdk.LoggingBehavior

object AppLogger {
    @JvmStatic
    fun log(behavior: LoggingBehavior, tag: String, format: String, vararg args: Any?) {
        Log.d(tag, behavior.name + ": " + String.format(format, *args))
    }
}
