/*
 * Turns the result code of a consume request into the manager's success or failure callback for
 * one purchase and request id.
 */
package app.billing

import app.pay.PayCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

internal class ConsumePurchaseCoroutine(
    private val billingResultCode: PayCode,
    private val manager: ServicePaymentManager,
    private val productId: String,
    private val purchase: Purchase,
    private val requestId: Int,
    private val billingResult: BillingResult

) {
    fun run() {
        // FAIL_PRODUCT_NOT_OWNED is reported as a success rather than a failure.
        if (billingResultCode == PayCode.FAIL_PRODUCT_NOT_OWNED) {
            manager.onPurchaseSuccess(productId, purchase, requestId)
            return
        }

        // Any other non-OK code reports FAIL_CONSUME_PURCHASE, passing along the mapped code plus
        // the raw response code and debug message.
        if (billingResultCode != PayCode.OK) {
            manager.onPurchaseFail(
                purchase,
                PayCode.FAIL_CONSUME_PURCHASE,
                billingResultCode,
                billingResult.responseCode,
                billingResult.debugMessage,
                "consumePurchase fail",
                requestId
            )
            return
        }

        manager.log(purchase, requestId, "consumePurchase success")
        manager.onPurchaseSuccess(productId, purchase, requestId)
    }
}
