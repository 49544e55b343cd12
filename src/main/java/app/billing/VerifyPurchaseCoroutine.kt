/*
 * Sends a purchase payload to the order provider for server verification and routes the outcome:
 * failures go to the manager as FAIL_CONSUME_PURCHASE, subscriptions finish at once, and other
 * product types continue to consumeOrder. The product type must come back as a ProductType in the
 * result's data map under the key productType.
 */
package app.billing

import app.pay.PayCode
import app.pay.ProductType
import app.pay.PayResult
import app.billing.VerifyOrderParams as PayProduct
import com.android.billingclient.api.Purchase

internal class VerifyPurchaseCoroutine(
    private val manager: ServicePaymentManager,
    private val productId: String,
    private val product: PayProduct,
    private val purchase: Purchase,
    private val requestId: Int,
) {
    suspend fun run() {
        val payResult = manager.orderProvider?.verifyOrder(productId, product.payload) as PayResult?

        val productType = (payResult?.data as? Map<*, *>)?.get("productType")

        // 检查productType
        if (productType !is ProductType) {
            manager.onPurchaseFail(
                purchase,
                PayCode.FAIL_CONSUME_PURCHASE,
                PayCode.FAIL_API_PURCHASE_VERIFY,
                payResult?.code ?: -1,
                payResult?.msg ?: "verifyPurchase server api productType:$productType",
                "consumeOrder fail",
                requestId
            )
            return
        }

        // 检查管理端校验结果
        if (!payResult!!.isSuccess) {
            manager.onPurchaseFail(
                purchase,
                PayCode.FAIL_CONSUME_PURCHASE,
                PayCode.FAIL_API_PURCHASE_VERIFY,
                payResult.code,
                payResult.msg,
                "consumeOrder fail",
                requestId
            )
            return
        }

        // 校验成功
        manager.log(purchase, requestId, "verifyPurchase success")

        // 订阅商品无需继续消费
        if (productType == ProductType.Subscribe) {
            manager.onPurchaseSuccess(productId, purchase, requestId)
            return
        }

        // 如果是一次性消耗品，需要向谷歌发起消耗订单的请求
        manager.consumeOrder(productId, purchase, productType, requestId)
    }

}
