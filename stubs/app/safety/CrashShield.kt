// Stand-in for Facebook SDK's crash shield under an invented name: a class that threw is marked
// and skipped afterwards.
package app.safety

object CrashShield {
    private val crashing = HashSet<Class<*>>()

    @JvmStatic fun isCrashing(type: Class<*>): Boolean = type in crashing
    @JvmStatic fun handleThrowable(e: Throwable, type: Class<*>) { crashing.add(type) }
    @JvmStatic fun isDisabled(type: Class<*>): Boolean = isCrashing(type)
    @JvmStatic fun logError(e: Throwable, type: Class<*>) = handleThrowable(e, type)
}
