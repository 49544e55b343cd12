package results

/** Pigeon's success reply: the result as a one-element list. */
fun wrapResult(result: Any?): List<Any?> = listOf(result)
