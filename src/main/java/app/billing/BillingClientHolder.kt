/*
 * Keeps a single Play Billing client connected on behalf of ServicePaymentManager, which is
 * registered as its purchase listener. Construction starts a connection with the holder as state
 * listener, and each disconnect starts another. billingClient() returns the cached client unless
 * it is missing, CLOSED or DISCONNECTED, in which case a new one is built and cached. runWhenReady
 * runs an action immediately on a ready client, otherwise hands it to a ClientReadyListener on a
 * new connection attempt.
 */
package app.billing

import android.content.Context
import app.listener.ClientReadyListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

internal class BillingClientHolder(private val context: Context, private val manager: ServicePaymentManager, ) : BillingClientStateListener {
    private var billingClient: BillingClient? = null

    init {
        // Connection errors are only logged, so a failed first attempt does not stop the holder
        // from being created.
        try {
            billingClient().startConnection(this)
        } catch (e: Exception) {
            innerLog(e)
        }
    }

    fun runWhenReady(action: (BillingClient) -> Unit, onFailure: (Int, String) -> Unit) {
        val client = billingClient()
        if (client.isReady) {
            action(client)
        } else {
            client.startConnection(ClientReadyListener(action, client, onFailure))
        }
    }

    override fun onBillingServiceDisconnected() {
        try {
            // 重连谷歌工作地连接
            billingClient().startConnection(this);
        } catch (e: Exception) {
            innerLog(e)
        }
    }

    override fun onBillingSetupFinished(result: BillingResult) {
    }

    fun billingClient(): BillingClient {
        val client = billingClient
        return if (client == null || listOf(
                BillingClient.ConnectionState.CLOSED,
                BillingClient.ConnectionState.DISCONNECTED
            ).contains(client.connectionState)
        ) {
            client?.endConnection()
            val built = BillingClient.newBuilder(context)
                .setListener(manager)
                .enablePendingPurchases()
                .build()

            billingClient = built
            return built
        } else client
    }
}
