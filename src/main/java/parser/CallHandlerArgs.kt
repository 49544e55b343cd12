package parser

/** Wraps one JSON text as the argument list of a JS callHandler. */
object CallHandlerArgs {
    /**
     * The text is not parsed, so the list always has exactly one element.
     */
    fun parseList(json: String): List<String> = listOf(json)
}
