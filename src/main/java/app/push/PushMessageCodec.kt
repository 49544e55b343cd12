/*
 * Adds custom types to Flutter's StandardMessageCodec. writeValue emits a type byte and then the
 * object's fields as a standard list, and readValueOfType rebuilds the object from that list by
 * position. The variant chosen at construction decides which types exist. Both variants use type
 * 128, so bytes must be read by a codec of the same variant that wrote them. Any other value uses
 * the standard encoding.
 */
package app.push

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

// Variant 0 handles PushMessage and PushToken, any other variant handles PushTokenResult.
class PushMessageCodec(@JvmField val variant: Int) : StandardMessageCodec() {
    /**
     * Type bytes come back signed, so the 128 and 129 written below match (-128).toByte() and
     * (-127).toByte(). In PushTokenResult, code can arrive as Int because the standard codec
     * writes small numbers as 32-bit values, so it is widened to Long.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        when (variant) {
            // Field order is the channel's raw value, then the string; if PushChannel.fromRaw
            // returns null, the !! throws.
            0 ->
                when (type) {
                    (-128).toByte() ->
                        (readValue(buffer) as? List<Any?>)?.let { list ->
                            PushMessage(
                                channel = PushChannel.fromRaw(list[0] as Int)!!,
                                data = list[1] as String
                            )
                        }
                    (-127).toByte() ->
                        (readValue(buffer) as? List<Any?>)?.let { list ->
                            PushToken(
                                channel = PushChannel.fromRaw(list[0] as Int)!!,
                                token = list[1] as String
                            )
                        }
                    else -> super.readValueOfType(type, buffer)
                }
            else ->
                when (type) {
                    (-128).toByte() ->
                        (readValue(buffer) as? List<Any?>)?.let { list ->
                            PushTokenResult(
                                token = list[0] as String?,
                                code = list[1].let { if (it is Int) it.toLong() else it as Long? },
                                message = list[2] as String?
                            )
                        }
                    else -> super.readValueOfType(type, buffer)
                }
        }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (variant) {
            0 ->
                when (value) {
                    is PushMessage -> {
                        stream.write(128)
                        writeValue(stream, listOf(value.channel.raw, value.data))
                    }
                    is PushToken -> {
                        stream.write(129)
                        writeValue(stream, listOf(value.channel.raw, value.token))
                    }
                    else -> super.writeValue(stream, value)
                }
            else ->
                when (value) {
                    is PushTokenResult -> {
                        stream.write(128)
                        writeValue(stream, listOf(value.token, value.code, value.message))
                    }
                    else -> super.writeValue(stream, value)
                }
        }
    }

    companion object {
        @JvmField
        val PUSH_CODEC = PushMessageCodec(0)

        @JvmField
        val TOKEN_RESULT_CODEC = PushMessageCodec(1)
    }
}
