/*
 * Holds a payment status with an optional code and message. The codec sends the status as its raw
 * value.
 */
package payment

data class PayRequestResult (
    val status: PayStatus,
    val code: Long? = null,
    val message: String? = null
) {

}
