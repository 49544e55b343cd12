// Stand-in for Facebook's crash shield: a class that threw is marked and skipped from then on.
package crash

import android.util.Log

object CrashReporter {
    private val crashing = HashSet<Any>()
    @JvmStatic var enabled = false

    @JvmStatic
    fun isCrashing(target: Any): Boolean = target in crashing

    @JvmStatic
    fun handleThrowable(e: Throwable, target: Any) {
        // Marks even when enabled is false; Facebook's shield does nothing while disabled.
        crashing.add(target)
        Log.w("CrashReporter", e)
    }

    @JvmStatic
    fun isDisabled(target: Any): Boolean = isCrashing(target)

    @JvmStatic
    fun report(e: Throwable, target: Any) = handleThrowable(e, target)

    @JvmStatic
    fun handle(e: Throwable, target: Any) = handleThrowable(e, target)
}
