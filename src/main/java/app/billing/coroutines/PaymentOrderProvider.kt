/*
 * Turns callback-driven order calls into suspend functions. Each method suspends with
 * suspendCancellableCoroutine and launches work in PaymentSession.scope; that work is handed the
 * continuation and resumes it later. provider 0 takes the Google path, and any other value takes
 * the Huawei path. Because the work is launched in that shared scope and not in the caller's
 * scope, it is not cancelled along with the suspended caller.
 */
package app.billing.coroutines

import android.util.Log
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.pay.OrderProvider
import app.pay.PayResult
import payment.Channel
import session.PaymentSession

internal class PaymentOrderProvider(private val provider : Int) : OrderProvider {

    /**
     * On the Google path productId is only logged; both paths pass clientProductId to the
     * acknowledge call.
     */
    override suspend fun createOrder(productId: String, clientProductId: String): Any {
        return when(provider) {
            0 -> suspendCancellableCoroutine<PayResult> { Continuation ->
                    Log.d("GoogleOrderProvider", "createOrder productId:$productId clientProductId:$clientProductId")
                    PaymentSession.scope.launch {
                        AppPayOrder.GoogleAcknowledgeCoroutine(productId = clientProductId, continuation = Continuation)
                    }
                }
            else -> suspendCancellableCoroutine<PayResult> { Continuation ->
                    PaymentSession.scope.launch {
                        AppPayOrder.HuaweiAcknowledgeCoroutine(productId = clientProductId, continuation = Continuation)
                    }
                }
        }
    }

    override suspend fun verifyOrder(orderId: String, payload: String): Any {
        return when(provider) {
            0 -> suspendCancellableCoroutine<PayResult> { Continuation ->
                Log.d("GoogleOrderProvider", "verifyOrder orderId:$orderId payload:$payload")
                PaymentSession.scope.launch {
                    // Type 2 makes the callback read a PayVerifyResult and resume with a map that
                    // holds productType.
                    PaymentSession.api?.verifyOrder(Channel.GOOGLE,
                                                    mapOf("orderId" to orderId, "payload" to payload),
                                                    callback = OrderResumeCallback(Continuation, 2)
                    )
                }
            }
            else -> suspendCancellableCoroutine<PayResult> {
                // This is thrown inside the suspend block, so with a non-zero provider verifyOrder
                // fails at once.
                throw NotImplementedError("华为支付不需要此方法")
            }
        }
    }

    override suspend fun consumeOrder(map: Map<String, Any>): Any {
        return when(provider) {
            0 -> suspendCancellableCoroutine<PayResult> { Continuation ->
                val orderId = map["orderId"] as String
                // map must hold orderId as a String and consumeType as an Int; a missing key or a
                // value of another type makes these casts throw.
                val consumeType = map["consumeType"] as Int
                Log.d("GoogleOrderProvider", "consumeOrder orderId:$orderId consumeType:$consumeType")
                PaymentSession.scope.launch {
                    AppPayOrder.ConsumePurchaseCoroutine(orderId = orderId,
                        consumeType = consumeType,
                        continuation = Continuation)
                }
            }
            else -> suspendCancellableCoroutine<PayResult> { continuation ->
                val orderId = map["orderId"] as String
                val productId = map["productId"] as String?
                val requestData = linkedMapOf<String, String>("orderId" to orderId)
                // Optional keys are copied only when present, into a linkedMapOf that keeps
                // insertion order: {orderId=A1} plus productId P gives {orderId=A1, productId=P}.
                productId?.let { requestData["productId"] = it }
                (map["inAppPurchaseData"] as? Any?)?.let {
                    // inAppPurchaseData may be of any type and is stored as its toString text.
                    requestData["inAppPurchaseData"] = it.toString()
                }
                (map["inAppPurchaseDataSignature"] as String?)?.let {
                    requestData["inAppPurchaseDataSignature"] = it
                }

                PaymentSession.scope.launch {
                    AppPayOrder.HuaweiReportCoroutine(data = requestData, continuation = continuation)
                }
            }
        }
    }

}
