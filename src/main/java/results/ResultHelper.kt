package results

/**
 * Builds the argument lists of pigeon calls.
 */
object ResultHelper {
    /**
     * The arguments come back in order; with no arguments the list is empty.
     */
    @JvmStatic
    fun listOf(vararg values: Any?): List<Any?> = values.toList()

    @JvmStatic
    fun wrapResult(result: Any?): List<Any?> = results.wrapResult(result)
}
