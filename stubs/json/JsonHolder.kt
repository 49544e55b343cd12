// Stand-in under an invented name for the shared Gson as ResponseConverter reads it: ᄅ is fromJson,
// class first. It hands on to the app's Gson (json.GsonHolder).
package json

object JsonHolder {
    @JvmField
    val gson = Reader()

    class Reader {
        fun <T> ᄅ(type: Class<T>, json: String): T = GsonHolder.gson.fromJson(json, type)
    }
}
