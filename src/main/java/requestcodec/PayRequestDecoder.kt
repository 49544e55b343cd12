package requestcodec

import payment.Channel
import payment.PayRequest
import payment.ProductType

/** Reads a PayRequest from its toList order; enums come as raw values. */
object PayRequestDecoder {
    /**
     * An unknown channel or product raw value throws NoSuchElementException; index 7 is the only
     * entry that may be null.
     */
    fun fromList(list: List<Any?>): PayRequest = PayRequest(
        list[0] as String,
        Channel.values().first { it.raw == (list[1] as Number).toInt() },
        ProductType.values().first { it.raw == (list[2] as Number).toInt() },
        list[3] as String,
        list[4] as String,
        list[5] as String,
        list[6] as String,
        list[7] as String?,
        list[8] as Boolean,
    )
}
