/*
 * Pairs a product id with its price text for display.
 */
package app.pay

internal data class PayProductDetail(
    val productId: String,
    val displayPrice: String
) {
}
