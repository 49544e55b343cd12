// Stand-in for Facebook's Logger: logs a formatted message for a logging behavior. tag/get/d, instance/log:
// WorkManager's Logger under this name, handed on to the served one.
package logging

import android.util.Log
import sdk.LoggingBehavior

object AppLogger {
    /**
     * Always logs; Facebook's skips behaviors not enabled.
     */
    @JvmStatic
    fun log(behavior: LoggingBehavior, tag: String, format: String, vararg args: Any?) {
        Log.d(tag, behavior.name + ": " + String.format(format, *args))
    }

    @JvmStatic
    fun tag(name: String): String = androidx.work.Logger.tagWithPrefix(name)

    @JvmStatic
    fun get(): AppLogger = this

    fun d(tag: String, message: String) = androidx.work.Logger.get().debug(tag, message)

    @JvmStatic
    fun instance(): AppLogger = this

    fun log(tag: String, message: String) = d(tag, message)
}
