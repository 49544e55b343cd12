/*
 * Extends Flutter's standard message codec so a GameTokenResult travels as type tag 128 followed
 * by a list of its three fields, and reading tag 128 rebuilds it; every other tag or value falls
 * through to the standard codec unchanged.
 */
package pigeon

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object GameTokenCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            128.toByte() -> {
                // The list is read by position as data, code, message, and code is accepted as Int
                // or Long but always stored as Long.
                return (readValue(buffer) as? List<Any?>)?.let {
                    GameTokenResult(
                        data = it[0] as String?,
                        code = it[1].let { if (it is Int) it.toLong() else it as Long },
                        message = it[2] as String?
                    )
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
        when (value) {
            is GameTokenResult -> {
                stream.write(128)
                writeValue(stream, listOf(
                    value.data,
                    value.code,
                    value.message
                ))
            }
            else -> super.writeValue(stream, value)
        }
    }
}
