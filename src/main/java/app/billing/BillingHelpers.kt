package app.billing

import android.util.Log
import app.pay.PayCode
import app.pay.PayOrder
import app.pay.PayRequest
import app.pay.PayResult
import com.android.billingclient.api.Purchase
import com.google.gson.Gson

private const val TAG = "ServicePaymentManager"

internal fun logD(message: String) {
    Log.d(TAG, message)
}

/**
 * Failures are logged at warning level with their stack trace.
 */
internal fun innerLog(e: Throwable) {
    Log.w(TAG, e)
}

internal fun String.innerLog() = logD(this)

/** The server verifies the purchase from Play's order id and the signed purchase as JSON. */
internal fun buildVerifyParams(purchase: Purchase): VerifyOrderParams {
    // Only the first product id is sent; a purchase with none sends null.
    val payload = PurchasePayload(
        purchase.orderId, purchase.packageName, purchase.products.firstOrNull(), purchase.purchaseTime,
        purchase.purchaseState, purchase.purchaseToken, purchase.signature,
    )
    // A new Gson per call; the payload's field names become the JSON keys.
    return VerifyOrderParams(purchase.orderId, Gson().toJson(payload))
}

/** The server's failure as a pay code: null on success. */
internal val PayResult.errorCode: PayCode?
    get() = if (isSuccess) null else PayCode.FAIL

internal fun PayRequest.setOrderInfo(order: PayOrder) {
    this.order = order
}
