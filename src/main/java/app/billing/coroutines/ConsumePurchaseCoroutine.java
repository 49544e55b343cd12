/*
 * Runs as a Kotlin suspend lambda that asks the shared payment api to consume a Google order.
 * Calling invoke with a scope and completion makes a fresh copy through create and runs its
 * invokeSuspend. That method rethrows a failed incoming result, then sends the order id and
 * consume type as a map to consumeOrder, but only when PaymentSession.api is set. The stored
 * callback continuation goes along wrapped in an OrderResumeCallback, and the lambda itself
 * completes with Unit at once.
 */
package app.billing.coroutines;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import session.PaymentSession;

import payment.Channel;
import payment.ServicePaymentFlutterApi;

public final class ConsumePurchaseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String orderId;
    public final int consumeType;
    public final Continuation callback;

    public ConsumePurchaseCoroutine(String orderId, int consumeType, Continuation callback, Continuation completion) {
        // Arity 2 matches the two arguments of Function2.
        super(2, completion);
        this.orderId = orderId;
        this.consumeType = consumeType;
        this.callback = callback;
        // The fields are assigned after the super call, as Java requires.
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ConsumePurchaseCoroutine(orderId, consumeType, callback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ConsumePurchaseCoroutine invokable = (ConsumePurchaseCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unitResult = Unit.INSTANCE;
        invokable.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object suspendState) {
        ResultKt.throwOnFailure(suspendState);
        ServicePaymentFlutterApi api = PaymentSession.api;
        if (api != null) {
            Map params = MapsKt.mapOf(new Pair[] {
                new Pair("orderId", orderId),
                new Pair("consumeType", new Integer(consumeType))
            });
            // The 0 passed here differs from the 1, 3 and 4 used by the other order coroutines.
            // When api is null, no call is made at all.
            api.consumeOrder(Channel.GOOGLE, params, new OrderResumeCallback(callback, 0));
        }
        return Unit.INSTANCE;
    }
}
