/*
 * Runs as a Kotlin suspend lambda that passes a prepared parameter map to the shared payment api's
 * consumeOrder on the Huawei channel. invoke makes a fresh copy through create and runs
 * invokeSuspend, which first rethrows a failed incoming result. Only when PaymentSession.api is
 * set does it make the call, passing the stored callback continuation wrapped in an
 * OrderResumeCallback tagged 3. The lambda completes with Unit at once.
 */
package app.billing.coroutines;

import java.util.LinkedHashMap;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import session.PaymentSession;

import payment.Channel;
import payment.ServicePaymentFlutterApi;

public final class HuaweiReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Continuation callback;
    public final LinkedHashMap params;

    public HuaweiReportCoroutine(LinkedHashMap params, Continuation callback, Continuation completion) {
        super(2, completion);
        this.params = params;
        this.callback = callback;
        // The fields are assigned after the super call, as Java requires.
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The same map instance goes to the copy, so any entries the caller changes before the run
        // are the ones sent.
        return new HuaweiReportCoroutine(params, callback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        HuaweiReportCoroutine invokable = (HuaweiReportCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unitResult = Unit.INSTANCE;
        invokable.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object suspendState) {
        ResultKt.throwOnFailure(suspendState);
        ServicePaymentFlutterApi api = PaymentSession.api;
        if (api != null) {
            api.consumeOrder(Channel.HUAWEI, params, new OrderResumeCallback(callback, 3));
        }
        return Unit.INSTANCE;
    }
}
