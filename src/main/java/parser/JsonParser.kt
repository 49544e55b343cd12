package parser

/** Wraps one JSON text as the argument list of a JS callHandler. */
object JsonParser {
    fun parseList(json: String): List<String> = listOf(json)
}
