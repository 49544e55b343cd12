/*
 * Searches the purchases the manager queries for each listed sku and completes a waiting
 * continuation with the one whose order id matches the target purchase.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CancellableContinuation

internal class FindPurchaseCoroutine(
    private val skus: List<String>,
    private val manager: ServicePaymentManager,
    private val client: BillingClient,
    private val request: CancellableContinuation<Purchase?>,
    private val targetPurchase: Purchase

) {
    // Resumes the request with the first purchase matching the target's order id, or null
    suspend fun find() {
        // Skus are queried in list order and the search returns at the first hit, so later skus
        // are not queried.
        skus.forEach {
            manager.queryPurchases(
                client,
                it
            ).find { p: Purchase -> p.orderId == targetPurchase.orderId }?.let { p ->
                request.resumeWith(Result.success(p))
                return
            }
        }
        request.resumeWith(Result.success(null))
    }


}
