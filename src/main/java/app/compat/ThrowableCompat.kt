/*
 * Finds Throwable.addSuppressed(Throwable) by reflection once, when the object is first used, and
 * keeps it in addSuppressedMethod.
 */
package app.compat

import java.lang.reflect.Method

object ThrowableCompat {
    val addSuppressedMethod: Method?

    init {
        val throwableMethods = Throwable::class.java.methods
        var add: Method? = null
        for (m in throwableMethods) {
            // Only a one-argument overload taking exactly Throwable matches; if none is found, the
            // field stays null.
            if (m.name == "addSuppressed" && m.parameterTypes.size == 1) {
                if (m.parameterTypes[0] == Throwable::class.java) {
                    add = m
                    break
                }
            }
        }
        addSuppressedMethod = add

        for (m in throwableMethods) {
            if (m.name == "getSuppressed") {
                break
            }
        }
    }
}
