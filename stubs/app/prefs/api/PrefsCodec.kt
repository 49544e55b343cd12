// Stand-in for the shared_preferences plugin's pigeon codec and its preference helpers (not
// served): the options, list encoding and lookup result as typed values of Flutter's standard
// message format; which stored entries a call sees, and how a stored value goes back to Dart.
package app.prefs.api

import app.codec.PrefsJsonCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object PrefsCodec : StandardMessageCodec() {
    // The prefixes SharedPreferencesBackend writes before doubles and string lists.
    private const val DOUBLE = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu"
    private const val LIST = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu"
    private const val JSON_LIST = "$LIST!"

    /** An entry is seen when the allow-list (if any) names it and it holds a type the API writes. */
    fun matches(key: String, value: Any?, allowList: Set<String>?): Boolean =
        (allowList == null || key in allowList) && (value is Boolean || value is Long || value is String)

    /** A prefixed double or platform-encoded list is decoded; Dart's JSON lists go back as stored. */
    fun decode(value: Any?, listCodec: PrefsJsonCodec): Any? = when {
        value !is String || value.startsWith(JSON_LIST) -> value
        value.startsWith(LIST) -> listCodec.decode(value.substring(LIST.length))
        value.startsWith(DOUBLE) -> value.substring(DOUBLE.length).toDouble()
        else -> value
    }

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type) {
        128.toByte() -> (readValue(buffer) as Int?)?.let { ListEncoding.entries[it] }
        129.toByte() -> (readValue(buffer) as List<*>?)?.let { PrefsOptions(it[0] as String?) }
        130.toByte() -> (readValue(buffer) as List<*>?)?.let { ListLookupResult(it[0] as String?, it[1] as ListEncoding) }
        else -> super.readValueOfType(type, buffer)
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is ListEncoding -> {
                stream.write(128)
                writeValue(stream, value.ordinal)
            }
            is PrefsOptions -> {
                stream.write(129)
                writeValue(stream, listOf(value.fileName))
            }
            is ListLookupResult -> {
                stream.write(130)
                writeValue(stream, listOf(value.jsonEncodedValue, value.type))
            }
            else -> super.writeValue(stream, value)
        }
    }
}
