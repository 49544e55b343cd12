/*
 * Holds an order reply, which the codec sends as its five fields in declaration order.
 */
package payment

data class PayOrderResult (
    val orderId: String?,
    val price: String?,
    val uuid: String?,
    val code: Long,
    val message: String?
) {

}
