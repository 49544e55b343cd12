/*
 * Asks the handler's order provider to consume one order and branches on the reply. A successful
 * result passes the purchase on to the handler's consumePurchase. A missing or failed result goes
 * to onPurchaseFail with both consume failure codes instead.
 */
package app.billing

import com.android.billingclient.api.Purchase
import app.pay.PayCode
import app.pay.PayResult
import app.pay.ProductType

internal class ConsumeOrderCoroutine(
    private val handler: ServicePaymentManager,
    private val orderId: String?,
    private val consumeType: Int,
    private val purchase: Purchase,
    private val consumeListener: ProductType
) {

    suspend fun consume() {
        // Without an order provider the result stays null and counts as a failed consume.
        val result: PayResult? = handler.orderProvider?.consumeOrder(
            mapOf(
                "orderId" to (orderId ?: ""),
                "consumeType" to consumeType
            )
        ) as PayResult?

        if (result != null && result.isSuccess) {
            // A null orderId becomes an empty string here, the same value sent to the provider.
            handler.consumePurchase(orderId.orEmpty(), purchase, consumeListener, consumeType)
        } else {
            // With no result, the code falls back to -1 and the message to a fixed text, so a
            // failure report is always filled.
            handler.onPurchaseFail(
                purchase,
                PayCode.FAIL_CONSUME_PURCHASE,
                PayCode.FAIL_API_CONSUME_ORDER,
                result?.code ?: -1,
                if (result != null) result.msg else "consumeOrder server api return fail",
                "consumeOrder fail",
                consumeType
            )
        }
    }
}
