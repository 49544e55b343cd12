// Stand-in for Facebook's error helper: describes an exception for the log.
package errors

object ErrorHelper {
    @JvmStatic
    fun describe(e: Throwable): String = e.toString()
}
