package app.pay

/**
 * The server side of an order, reached through Dart; each call answers an app.pay.PayResult.
 */
internal interface OrderProvider {
    /**
     * Returns Any; callers cast the answer to PayResult.
     */
    suspend fun createOrder(productId: String, clientProductId: String): Any

    suspend fun verifyOrder(orderId: String, payload: String): Any

    suspend fun consumeOrder(map: Map<String, Any>): Any
}
