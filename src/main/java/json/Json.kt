package json

/** Parses JSON with the shared Gson. */
object Json {
    /**
     * Gson takes the text first and the type second; this wrapper takes the type first.
     */
    fun <T> fromJson(type: Class<T>, json: String): T = GsonHolder.gson.fromJson(json, type)
}
