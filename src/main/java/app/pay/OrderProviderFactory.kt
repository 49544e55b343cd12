package app.pay

import androidx.fragment.app.FragmentActivity
import app.billing.VerifyOrderParams
import app.billing.errorCode
import app.billing.coroutines.PaymentOrderProvider
import com.android.billingclient.api.Purchase

/**
 * Creates the order provider of a platform and runs the create and verify steps for a manager.
 */
internal open class OrderProviderFactory {
    open fun createOrderProvider(platform: PayPlatform): OrderProvider? =
        PaymentOrderProvider(if (platform == PayPlatform.Google) 0 else 1)

    /** Asks the server for an order; onOrder runs only when one is created, else the request fails. */
    suspend fun fetchPurchaseOrder(payRequest: PayRequest, activity: FragmentActivity?, onOrder: (PayOrder) -> Unit) {
        // Prefers clientProductId, then productId; with neither, an empty id is sent.
        val productId = payRequest.clientProductId ?: payRequest.productId ?: ""
        // extra falls back to the product id chosen above.
        val result = createOrderProvider(payRequest.platform)?.createOrder(productId, payRequest.extra ?: productId) as PayResult?
        val order = result?.data as? PayOrder
        if (result != null && result.isSuccess && order != null) {
            onOrder(order)
        } else {
            payRequest.onPayFailure(PayCode.FAIL_API_CREATE_ORDER, result?.errorCode, result?.code ?: -1, result?.msg)
        }
    }

    suspend fun verifyPurchaseOrder(orderId: String, purchase: Purchase, params: VerifyOrderParams): PayResult =
        createOrderProvider(PayPlatform.Google)?.verifyOrder(orderId, params.payload) as PayResult?
            ?: PayResult(code = -1, msg = "no order provider")
}

