/*
 * Extends the standard codec so an ImPushSessionInfo crosses the channel as a tagged four-element
 * list of sessionId, type raw value, title and content.
 */
package app.push.flutter

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object ImPushMessageCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        if (type == (-128).toByte())
            (readValue(buffer) as? List<*>)?.let { list ->
                ImPushSessionInfo(
                    list[0] as String,
                    ImSessionType.entries.firstOrNull { it.raw == list[1] as Int }!!,
                    list[2] as String?,
                    list[3] as String?
                )
            }
        else
            super.readValueOfType(type, buffer)

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?): Unit =
        value.let {
            if (it is ImPushSessionInfo) {
                // This tag byte is the one readValueOfType matches when reading.
                stream.write(-128)
                writeValue(stream, listOf(it.sessionId, it.sessionType.raw, it.title, it.content))
            } else
                super.writeValue(stream, it)
        }
}
