/*
 * Carries one payment request, and toList flattens it into the list the codec writes.
 */
package payment

data class PayRequest (
    val requestId: String,
    val channel: Channel,
    val productType: ProductType,
    val userId: String,
    val price: String,
    val productId: String,
    val clientProductId: String,
    val subscribeOffset: String? = null,
    val isTest: Boolean
) {
    /**
     * The list order is the wire order, so any reader of this list has to use the same positions.
     * The channel and productType values go as their raw values, and subscribeOffset may be null.
     */
    fun toList(): List<Any?> {
        return listOf(
            requestId,
            channel.raw,
            productType.raw,
            userId,
            price,
            productId,
            clientProductId,
            subscribeOffset,
            isTest
        )
    }
}
