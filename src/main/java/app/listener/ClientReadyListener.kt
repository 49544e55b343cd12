/*
 * Turns the billing client's setup callbacks into two lambdas: action on success, and onFailure
 * for every failure.
 */
package app.listener

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Runs action once the client is set up, or reports the setup failure code and message. */
internal class ClientReadyListener(
    private val action: (BillingClient) -> Unit,
    private val client: BillingClient,
    private val onFailure: (Int, String) -> Unit,
) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        // Only OK counts as ready; any other code goes to onFailure with Play's debug message.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            action(client)
        } else {
            onFailure(result.responseCode, result.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
        // A later disconnect also reaches onFailure, with a fixed message, so onFailure may run
        // after action has already run.
        onFailure(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "service disconnected")
    }
}
