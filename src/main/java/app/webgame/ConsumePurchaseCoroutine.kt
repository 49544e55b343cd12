package app.webgame

import app.pay.PayCode
import app.pay.PayPayload
import app.pay.PayResult
import com.google.gson.JsonParseException
import app.json.JsonHolder
import com.google.gson.JsonParser as PayOrderResult

/**
 * Reports the purchase to the order provider and consumes it locally only after the provider
 * accepts.
 */
internal suspend fun consumePurchaseCoroutine(
    requestCode: Int,
    productId: String,
    payload: PayPayload,
    purchase: HuaweiPurchaseData,
    manager: HuaweiPayManager,
) {
    val payload2 = payload.toString()

    val purchase2 = purchase.toString()

    val gson = JsonHolder.gson
    val orderDataJson = purchase.inAppPurchaseData

    // A parse error and a null parse result both fail with failShow = false, since the same data
    // cannot parse on a later attempt.
    val orderDataOrNull = try {
        PayOrderResult.parseString(orderDataJson)
    } catch (e: JsonParseException) {
        null
    }

    if (orderDataOrNull == null) {

        val errorCode = PayCode.FAIL_API_CONSUME_ORDER_DATA_ERROR
        manager.onPurchaseFail(
            payload.orderId,
            purchase,
            errorCode,
            consumeType = requestCode,
            failShow = false,
        )

        return
    }

    val provider = manager.orderProvider
    val consumeResult: PayResult? = if (provider == null) {
        null
    } else {
        // The parsed order data is sent, not the raw string.
        val pairs = mapOf(
            "productId" to productId,
            "orderId" to payload.orderId,
            "inAppPurchaseData" to orderDataOrNull,
            "inAppPurchaseDataSignature" to purchase.inAppPurchaseDataSignature,
        )
        provider.consumeOrder(pairs) as PayResult?
    }

    // A missing provider counts as a failed consume, with null code and msg. failShow is not passed
    // here, so its default applies.
    if (consumeResult == null || !consumeResult.isSuccess) {

        val errorCode = PayCode.FAIL_API_CONSUME_ORDER
        val code = consumeResult?.code
        val msg = consumeResult?.msg

        manager.onPurchaseFail(
            payload.orderId,
            purchase,
            errorCode,
            code = code,
            msg = msg,
            consumeType = requestCode,
        )

        return
    }

    // Reached only once the provider has confirmed the consume.
    manager.consumePurchase(
        payload,
        purchase,
        requestCode,
    )

}
