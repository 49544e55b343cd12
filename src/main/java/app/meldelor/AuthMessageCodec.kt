/*
 * Extends Flutter's standard message codec so MeldeLorResult values can cross the platform
 * channel. Writing emits tag 128 followed by the four fields as a list. Reading that tag rebuilds
 * the result from the list, and every other type falls through to the standard codec.
 */
package app.meldelor

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object AuthMessageCodec : StandardMessageCodec() {

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            // Tag 128 marks a MeldeLorResult sent as a four-item list in field order, and
            // writeValue must keep that order. A payload that is not a list decodes to null.
            128.toByte() -> {
                (readValue(buffer) as? List<Any?>)?.let { list ->
                    MeldeLorResult(
                        idToken = list[0] as String?,
                        openId = list[1] as String?,
                        email = list[2] as String?,
                        displayName = list[3] as String?
                    )
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is MeldeLorResult -> {
                // The tag byte goes out before the list so readValueOfType receives it first and
                // picks the MeldeLorResult branch.
                stream.write(HUAWEI_AUTH_RESULT_CODEC_TYPE.toInt())
                // This recursive call hits the else branch for the list, so the standard codec
                // writes the four fields, nulls included.
                writeValue(
                    stream,
                    listOf(
                        value.idToken,
                        value.openId,
                        value.email,
                        value.displayName
                    )
                )
            }

            else -> super.writeValue(stream, value)
        }
    }

    /**
     * Must equal the 128 matched in readValueOfType, or written results will not decode back.
     */
    private const val HUAWEI_AUTH_RESULT_CODEC_TYPE: Byte = 128.toByte()
}
