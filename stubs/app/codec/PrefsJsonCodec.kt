// Stand-in for the shared_preferences plugin's string-list encoder (not served): a list of strings
// as a JSON array.
package app.codec

import org.json.JSONArray

class PrefsJsonCodec {
    fun encode(list: List<String>): String = JSONArray(list).toString()

    fun decode(text: String): List<String> = JSONArray(text).let { array -> (0 until array.length()).map { array.getString(it) } }
}
