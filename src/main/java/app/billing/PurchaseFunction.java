/*
 * Wraps a pending purchase step so it can run once a BillingClient is available. invoke casts its
 * argument to BillingClient and passes it to a static ServicePaymentManager method, together with
 * the stored activity, manager, product id and target.
 */
package app.billing;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import app.pay.PayRequest;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;

/**
 * One class serves two callbacks, picked by the constructor used: mode 0 takes a PayRequest
 * target, mode 1 a BillingFlowParams.
 */
public final class PurchaseFunction implements Function1<Object, Object> {
    public final int mode;
    public final FragmentActivity activity;
    public final Object target;
    public final ServicePaymentManager manager;
    public final String productId;

    /**
     * Mode 1 constructor: invoke will call launchBillingWithClient with these flow params.
     */
    public PurchaseFunction(FragmentActivity activity, BillingFlowParams flowParams, ServicePaymentManager manager, String productId) {
        this.mode = 1;
        this.activity = activity;
        this.target = flowParams;
        this.manager = manager;
        this.productId = productId;
    }

    @Override
    public final Object invoke(Object client) {
        // An argument that is not a BillingClient throws ClassCastException before the mode is
        // looked at.
        BillingClient billingClient = (BillingClient) client;
        // Any mode other than 0 takes the launch path, and target must match the mode or its cast
        // throws.
        switch(mode) {
            case 0:
                return ServicePaymentManager.startWithClient((PayRequest) target, productId, manager, activity, billingClient);
            default:
                return ServicePaymentManager.launchBillingWithClient(activity, (BillingFlowParams) target, manager, productId, billingClient);
        }
    }

    /**
     * Mode 0 constructor: invoke will call startWithClient with this PayRequest.
     */
    public PurchaseFunction(PayRequest payRequest, String productId, ServicePaymentManager manager, FragmentActivity activity) {
        this.mode = 0;
        this.target = payRequest;
        this.productId = productId;
        this.manager = manager;
        this.activity = activity;
    }
}
