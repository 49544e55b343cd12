/*
 * Runs as a Kotlin suspend lambda that submits a Huawei purchase token to the shared payment api's
 * createOrder. invoke makes a fresh copy through create and runs invokeSuspend, which first
 * rethrows a failed incoming result. Only when PaymentSession.api is set does it make the call,
 * passing the stored callback continuation wrapped in an OrderResumeCallback tagged 4; otherwise
 * nothing is sent. The lambda completes with Unit at once.
 */
package app.billing.coroutines;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import session.PaymentSession;

import payment.Channel;
import payment.ServicePaymentFlutterApi;

public final class HuaweiAcknowledgeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Continuation callback;
    public final String purchaseToken;

    public HuaweiAcknowledgeCoroutine(String purchaseToken, Continuation callback, Continuation completion) {
        super(2, completion);
        this.purchaseToken = purchaseToken;
        this.callback = callback;
        // The fields are assigned after the super call, as Java requires.
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // value is unused; the new instance shares this one's token and callback and takes the
        // given completion.
        return new HuaweiAcknowledgeCoroutine(purchaseToken, callback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        HuaweiAcknowledgeCoroutine invokable = (HuaweiAcknowledgeCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unitResult = Unit.INSTANCE;
        invokable.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object suspendState) {
        ResultKt.throwOnFailure(suspendState);
        ServicePaymentFlutterApi api = PaymentSession.api;
        if (api != null) {
            api.createOrder(Channel.HUAWEI, purchaseToken, new OrderResumeCallback(callback, 4));
        }
        return Unit.INSTANCE;
    }
}
