/*
 * Pairs an order id with its price, kept as text.
 */
package app.pay

internal data class PayOrder(
    val orderId: String,
    val price: String
) {
}
