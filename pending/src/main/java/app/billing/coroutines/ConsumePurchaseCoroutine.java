package app.billing.coroutines;

import java.util.Map;

import app.maps.MapUtils;

import app.core.ProductSpec;
import app.core.Unit;

import app.async.CoroutineScope;
import app.async.PaymentCallback;

import app.functions.BiFunction;

import app.lambdas.ContinuationImpl;

import app.continuations.Continuation;

import app.intrinsics.CoroutineSingletons;

import app.results.ResultHelper;

import app.services.PaymentServiceHolder;

import payment.Channel;
import payment.ServicePaymentFlutterApi;

/**
 * Asks the payment API to consume an order on the Google channel and reports back through the
 * callback.
 */
public final class ConsumePurchaseCoroutine extends ContinuationImpl implements BiFunction {
    public final String orderId;
    public final int consumeType;
    public final PaymentCallback callback;

    public ConsumePurchaseCoroutine(String orderId, int consumeType, PaymentCallback callback, Continuation completion) {
        this.orderId = orderId;
        this.consumeType = consumeType;
        this.callback = callback;
        // The fields are assigned before the super call, so they are set before the base
        // constructor runs.
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each coroutine run gets a fresh instance with the same order data; the scope value is
        // ignored.
        return new ConsumePurchaseCoroutine(orderId, consumeType, callback, completion);
    }

    @Override
    public final Object invoke(Object parameter, Object parameter2) {
        Continuation completion = (Continuation) parameter2;
        ConsumePurchaseCoroutine invokable = (ConsumePurchaseCoroutine) create((CoroutineScope) parameter, completion);
        Unit unitResult = Unit.INSTANCE;
        // The body runs synchronously and its result is discarded; invoke always returns Unit.
        invokable.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object suspendState) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed state carries a failure, before any payment call is made.
        ResultHelper.throwOnFailure(suspendState);
        ServicePaymentFlutterApi api = PaymentServiceHolder.api;
        // With no registered API the request is silently skipped and the callback is never called.
        if (api != null) {
            Channel channel = Channel.GOOGLE;
            Map params = MapUtils.mapOf(new ProductSpec[] {
                new ProductSpec("orderId", orderId),
                new ProductSpec("consumeType", new Integer(consumeType))
            });
            PaymentCallback callback = this.callback;
            // Result tag 0 tells the shared resume callback which operation completed.
            api.consumeOrder(channel, params, new OrderResumeCallback(callback, 0));
        }
        return Unit.INSTANCE;
    }
}
