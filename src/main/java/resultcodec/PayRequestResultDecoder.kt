package resultcodec

import payment.PayRequestResult
import payment.PayStatus

/** Reads [status.raw, code, message]. */
object PayRequestResultDecoder {
    /**
     * An unknown status throws; code and message may be null, and code is widened to Long.
     */
    fun fromList(list: List<Any?>): PayRequestResult = PayRequestResult(
        PayStatus.values().first { it.raw == (list[0] as Number).toInt() },
        (list[1] as Number?)?.toLong(),
        list[2] as String?,
    )
}
