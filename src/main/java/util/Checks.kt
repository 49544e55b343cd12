/*
 * Throws a message-less IllegalStateException whenever the given condition is false.
 */
package util

object Checks {
    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}
