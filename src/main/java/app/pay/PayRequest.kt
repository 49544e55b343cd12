/*
 * Tracks one payment attempt from request to result. Its parameters are fixed at creation, while
 * skuDetails, order and the volatile flags are filled in as the flow runs. Each completion method
 * reports to payListener, then sets isFinished and clears the listener, so a later completion call
 * on the same request reaches no listener.
 */
package app.pay

import android.util.Log
import java.util.concurrent.atomic.AtomicInteger
import payment.PayRequestResult
import payment.PayStatus

internal class PayRequest(
    val platform: PayPlatform,
    val payProductType: ProductType,
    val userId : String?,
    val productId: String?,
    val clientProductId: String?,
    val extra: String?,
    val autoConfirm: Boolean?,
    @Volatile var payListener: ((Result<PayRequestResult>) -> Unit)?,
) {
    var skuDetails: Any? = null

    // 基础请求信息
    var order: PayOrder? = null

    // 请求状态
    @Volatile
    var isFinished = false

    // 订单取消
    @Volatile
    var isCancel = false

    companion object {
        val requestIds = AtomicInteger()
    }

    /**
     * The counter is shared by all requests and incrementAndGet is atomic, so ids stay unique
     * across threads, starting at 1.
     */
    val requestId = requestIds.incrementAndGet()

    override fun toString(): String {
        return "PayRequest(" +
                "productId='$productId', " +
                "clientProductId='$clientProductId', " +
                "payListener=$payListener, " +
                "skuDetails=$skuDetails, " +
                "userId=$userId, " +
                "order=$order, " +
                "id=$requestId, " +
                "isCancel=$isCancel" +
                ")"
    }

    fun onPaySuccess() {
        val orderId = order?.orderId
        // Without an order id the listener is not called, yet the request is still marked finished
        // and the listener is dropped.
        if (orderId != null) {
            payListener?.also {
                Log.d("ServicePaymentPlugin", "onSuccess orderId:$orderId")
                it(
                    Result.success(
                        PayRequestResult(PayStatus.SUCCESS, null, null)
                    )
                )
            }
        }
        isFinished = true
        payListener = null
    }

    /**
     * USER_CANCEL yields CANCEL with no code or message. Any other code yields FAIL, still wrapped
     * in Result.success; for example, FAIL_NET_ERROR with code 3 and msg null gives code 3 and
     * "payCode:FAIL_NET_ERROR reasonCode:null code:3 msg:msg empty".
     */
    fun onPayFailure(payCode: PayCode, reasonCode: PayCode? = null, code: Int = -1, msg: String?) {
        if (payCode == PayCode.USER_CANCEL) {
            payListener?.also {
                Log.d("ServicePaymentPlugin", "onCancel")
                it(
                    Result.success(
                        PayRequestResult(PayStatus.CANCEL, null, null)
                    )
                )
            }
        } else {
            payListener?.also {
                val message = msg ?: "msg empty"
                Log.d(
                    "ServicePaymentPlugin",
                    "onFail payCode:$payCode reasonCode:$reasonCode code:$code msg:$message"
                )
                it(
                    Result.success(
                        PayRequestResult(
                            PayStatus.FAIL,
                            code.toLong(),
                            "payCode:$payCode reasonCode:$reasonCode code:$code msg:$message",
                        )
                    )
                )
            }
        }
        isFinished = true
        payListener = null

    }

}
