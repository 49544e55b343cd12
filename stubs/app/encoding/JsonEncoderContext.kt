// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): firebase-encoders-json's config and encoder context; values are written through org.json.
package app.encoding

import java.io.Writer
import org.json.JSONObject

class EncoderConfig {
    @JvmField val typeEncoders: Map<Class<*>, Any?> = HashMap()
    @JvmField val valueEncoders: Map<Class<*>, Any?> = HashMap()
    @JvmField val defaultEncoder: Any? = null
    @JvmField val skipNulls = false
}

class JsonEncoderContext(
    @JvmField val writer: Writer,
    val typeEncoders: Map<Class<*>, Any?>,
    val valueEncoders: Map<Class<*>, Any?>,
    val defaultEncoder: Any?,
    val skipNulls: Boolean,
) {
    fun encode(value: Any?): JsonEncoderContext {
        // Strings come out unquoted; the encoders and skipNulls go unused.
        writer.write(JSONObject.wrap(value)?.toString() ?: "null")
        return this
    }

    fun finish() {}
}
