/*
 * Wraps a purchase lookup as a function of a BillingClient, matching the action type runWhenReady
 * takes, and runs the lookup in the manager's coroutine scope.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

internal class QueryPurchasesAction(
    private val manager: ServicePaymentManager,
    private val purchases: List<String>,
    private val request: CancellableContinuation<Purchase?>,
    private val purchase: Purchase
) : Function1<BillingClient, Unit> {
    override fun invoke(client: BillingClient) {
        manager.scope.launch {
            FindPurchaseCoroutine(purchases, manager, client, request, purchase).find()
        }
    }

}
