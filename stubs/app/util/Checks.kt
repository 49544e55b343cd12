// Stand-ins for media3's Assertions/Log and Util under invented names.
package app.util

import android.util.Log
import java.util.Locale

object Checks {
    @JvmStatic fun checkArgument(condition: Boolean) = require(condition)
    @JvmStatic fun <T> checkNotNull(value: T?): T = value!!
    @JvmStatic fun checkState(condition: Boolean) = check(condition)
    @JvmStatic fun logError(tag: String, message: String, e: Throwable) { Log.e(tag, message, e) }
}

object Util {
    @JvmField val SDK_INT = android.os.Build.VERSION.SDK_INT
    @JvmStatic fun formatInvariant(format: String, vararg args: Any?): String = String.format(Locale.US, format, *args)
}
