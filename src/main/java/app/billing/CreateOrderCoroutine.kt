/*
 * Asks the manager's order provider to create a server-side order for a pay request, then either
 * launches the billing flow or reports a failure to the request. A missing provider, a null result
 * and an unsuccessful result all fall through to FAIL_PROVIDER_ORDER_CREATE.
 */
package app.billing

import androidx.fragment.app.FragmentActivity
import app.pay.PayCode
import app.pay.PayOrder
import app.pay.PayRequest
import app.pay.PayResult

internal class CreateOrderCoroutine(
    private val manager: ServicePaymentManager,
    private val orderRequest: PayRequest,
    private val activity: FragmentActivity? = null
){
    suspend fun run() {
        // Null product ids are sent to the provider as empty strings.
        val payResult = manager.orderProvider?.createOrder(
            orderRequest.productId.orEmpty(),
            orderRequest.clientProductId.orEmpty()
        ) as PayResult?

        // 服务器返回成功
        if (payResult?.isSuccess == true) {

            val payOrder = payResult.data as PayOrder?
            val orderId = payOrder?.orderId
            // 服务器返回订单号为空
            if (orderId == null) {
                orderRequest.onPayFailure(
                    PayCode.FAIL_ORDER_ID_NULL,
                    code = -1,
                    msg = "server api return orderId null"
                )
                return
            }

            // 一切OK，发起支付
            "start success orderId:$orderId".innerLog()
            // The order is stored on the request before launchBilling, which receives that same
            // request object.
            orderRequest.order = payOrder
            if (activity != null) {
                manager.launchBilling(activity, orderRequest)

            } else if (orderRequest.payListener != null) {
                val exception = Exception("onOrderCreated not support in flutter")
                throw exception
            }

            return
        }

        // 服务器返回失败
        orderRequest.onPayFailure(
            PayCode.FAIL_PROVIDER_ORDER_CREATE,
            code = payResult?.code ?: -1,
            msg = payResult?.msg ?: "server api create order fail"
        )

    }

}
