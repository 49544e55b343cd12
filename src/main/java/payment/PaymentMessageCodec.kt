/*
 * Extends Flutter's standard message codec so that the payment data classes can cross a platform
 * channel. Each object is written as a one-byte type tag, followed by its fields as a list in the
 * standard encoding. Reading does the reverse: it reads that list and rebuilds the object from
 * fixed positions. The tag numbers depend on codecType, so both ends of a channel must use the
 * same mode. In mode 0 a PayRequest is tag 129, while in the other mode it is tag 128.
 */
package payment

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import requestcodec.PayRequestDecoder
import resultcodec.PayRequestResultDecoder

// codecType 0 handles all payment types; any other value handles only PayRequest and PayRequestResult
class PaymentMessageCodec(val codecType: Int) : StandardMessageCodec() {
    companion object {
        /**
         * This is the shared full-mode instance, and ServicePaymentFlutterApi sends with it.
         */
        val PAYMENT_CODEC = PaymentMessageCodec(0)
        /**
         * In this mode tags 128 and 129 mean PayRequest and PayRequestResult, which clashes with
         * mode 0's numbering.
         */
        val REQUEST_CODEC = PaymentMessageCodec(1)
    }

    /**
     * Tags this codec doesn't claim go to the standard codec. For a claimed tag whose payload is
     * not a list, the result is null rather than an error.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        when (codecType) {
            0 -> return when (type) {
                128.toByte() -> {
                    (readValue(buffer) as? List<Any?>)?.let {
                        // A number in the list may be an Int rather than a Long, so an Int is
                        // widened; for example, Int 200 becomes 200L. Any other value is cast to
                        // Long, and the cast throws if it is not one.
                        val code = it[3].let { raw -> if (raw is Int) raw.toLong() else raw as Long }
                        PayOrderResult(it[0] as String?, it[1] as String?, it[2] as String?, code, it[4] as String?)
                    }
                }
                129.toByte() -> {
                    (readValue(buffer) as? List<Any?>)?.let {
                        PayRequestDecoder.fromList(it)
                    }
                }
                130.toByte() -> {
                    (readValue(buffer) as? List<Any?>)?.let {
                        PayRequestResultDecoder.fromList(it)
                    }
                }
                131.toByte() -> {
                    (readValue(buffer) as? List<Any?>)?.let {
                        val code = it[0].let { raw -> if (raw is Int) raw.toLong() else raw as Long }
                        PayResult(code, it[1] as String?)
                    }
                }
                132.toByte() -> {
                    (readValue(buffer) as? List<Any?>)?.let {
                        // This widens the same way as code, except that the cast is to Long?, so a
                        // null classifyType stays null.
                        val classifyType = it[0].let { raw -> if (raw is Int) raw.toLong() else raw as Long? }
                        val code = it[1].let { raw -> if (raw is Int) raw.toLong() else raw as Long }
                        PayVerifyResult(classifyType, code, it[2] as String?)
                    }
                }
                else -> super.readValueOfType(type, buffer)
            }
            else -> return when (type) {
                // In this mode tag 128 decodes as a PayRequest, not a PayOrderResult.
                128.toByte() -> {
                    (readValue(buffer) as? List<Any?>)?.let {
                        PayRequestDecoder.fromList(it)
                    }
                }
                129.toByte() -> {
                    (readValue(buffer) as? List<Any?>)?.let {
                        PayRequestResultDecoder.fromList(it)
                    }
                }
                else -> super.readValueOfType(type, buffer)
            }
        }
    }
    /**
     * Each branch writes its tag and then calls writeValue again on a plain list. That list
     * matches none of the payment classes, so it falls through to the standard codec's encoding.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
        when (codecType) {
            0 -> when (value) {
                is PayOrderResult -> {
                    stream.write(128)
                    // The list order here must match the positions that readValueOfType reads for
                    // tag 128.
                    writeValue(stream, listOf(value.orderId, value.price, value.uuid, value.code, value.message))
                }
                is PayRequest -> {
                    stream.write(129)
                    writeValue(stream, value.toList())
                }
                is PayRequestResult -> {
                    stream.write(130)
                    // The status travels as its raw value, not as the enum object.
                    writeValue(stream, listOf(value.status.raw, value.code, value.message))
                }
                is PayResult -> {
                    stream.write(131)
                    writeValue(stream, listOf(value.code, value.message))
                }
                is PayVerifyResult -> {
                    stream.write(132)
                    // A null classifyType is written as a null element, which keeps the list at
                    // three items.
                    writeValue(stream, listOf(value.classifyType, value.code, value.message))
                }
                else -> super.writeValue(stream, value)
            }
            else -> when (value) {
                is PayRequest -> {
                    // The other mode writes the same list as mode 0 under a lower tag.
                    stream.write(128)
                    writeValue(stream, value.toList())
                }
                is PayRequestResult -> {
                    stream.write(129)
                    writeValue(stream, listOf(value.status.raw, value.code, value.message))
                }
                else -> super.writeValue(stream, value)
            }
        }
    }
}
