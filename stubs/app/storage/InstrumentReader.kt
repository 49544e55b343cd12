// Stand-in for Facebook SDK's instrument report reader under an invented name: a record is valid when its file holds JSON.
package app.storage

import java.io.File
import org.json.JSONObject

object InstrumentReader {
    class Record(val json: JSONObject?) {
        fun isValid(): Boolean = json != null

        override fun toString(): String = json.toString()
    }

    @JvmStatic
    fun read(file: File): Record = Record(runCatching { JSONObject(file.readText()) }.getOrNull())
}
