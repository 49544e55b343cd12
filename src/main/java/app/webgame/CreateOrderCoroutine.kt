/*
 * Asks the manager's order provider to create an order for the request, then either hands the
 * request to launchBilling or reports a failure on the request.
 */
package app.webgame

import androidx.fragment.app.FragmentActivity
import app.pay.PayCode
import app.pay.PayOrder
import app.pay.PayRequest
import app.pay.PayResult

internal suspend fun createOrderCoroutine(
    manager: HuaweiPayManager,
    request: PayRequest,
    activity: FragmentActivity?,
) {
    val orderProvider = manager.orderProvider
    val result: PayResult? = if (orderProvider == null) {
        null
    } else {
        // Null product ids are sent as empty strings.
        orderProvider.createOrder(
            request.productId.orEmpty(),
            request.clientProductId.orEmpty(),
        ) as PayResult?
    }

    if (result != null && result.isSuccess) {
        val payOrder = result.data as PayOrder?
        val orderId = payOrder?.orderId
        // A successful result that has no PayOrder, or whose order has no id, fails with
        // FAIL_ORDER_ID_NULL and code -1.
        if (orderId == null) {
            request.onPayFailure(PayCode.FAIL_ORDER_ID_NULL, null, -1, "")
            return
        }

        val logMsg = "start success orderId:$orderId"

        request.order = payOrder
        if (activity != null) {
            manager.launchBilling(activity, request)
            return
        }

        // With no activity, a request that holds a payListener makes this throw; without a
        // payListener it returns and has only stored the order.
        if (request.payListener != null) {
            throw Exception("onOrderCreated not support in flutter")
        }
    } else {
        // A missing provider also ends up here and is reported with code -1 and an empty message.
        request.onPayFailure(
            PayCode.FAIL_PROVIDER_ORDER_CREATE,
            null,
            result?.code ?: -1,
            if (result != null) result.msg else "",
        )
    }
}
