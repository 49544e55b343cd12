/*
 * Each method builds the coroutine body of the same name with a null completion and invokes it on
 * PaymentSession.scope. The caller's continuation goes in as an argument, so the caller stays
 * suspended until that body resumes it.
 */
package app.billing.coroutines

import app.pay.PayResult
import kotlin.coroutines.Continuation
import session.PaymentSession

/**
 * The order calls to Dart; each runs its coroutine body, which resumes continuation with the reply.
 */
internal object AppPayOrder {
    fun GoogleAcknowledgeCoroutine(productId: String, continuation: Continuation<PayResult>) {
        app.billing.coroutines.GoogleAcknowledgeCoroutine(productId, continuation, null).invoke(PaymentSession.scope, null)
    }

    fun HuaweiAcknowledgeCoroutine(productId: String, continuation: Continuation<PayResult>) {
        app.billing.coroutines.HuaweiAcknowledgeCoroutine(productId, continuation, null).invoke(PaymentSession.scope, null)
    }

    /**
     * orderId and consumeType are passed through unchanged; this object does not read them.
     */
    fun ConsumePurchaseCoroutine(orderId: String, consumeType: Int, continuation: Continuation<PayResult>) {
        app.billing.coroutines.ConsumePurchaseCoroutine(orderId, consumeType, continuation, null).invoke(PaymentSession.scope, null)
    }

    /**
     * The map is handed on as is, so the body sees the caller's insertion order.
     */
    fun HuaweiReportCoroutine(data: LinkedHashMap<String, String>, continuation: Continuation<PayResult>) {
        app.billing.coroutines.HuaweiReportCoroutine(data, continuation, null).invoke(PaymentSession.scope, null)
    }
}
