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
    public final FragmentActivity fragment;
    public final Object target;
    public final ServicePaymentManager request;
    public final String productId;

    public PurchaseFunction(FragmentActivity fragment, BillingFlowParams handler, ServicePaymentManager request, String productId) {
        this.mode = 1;
        this.fragment = fragment;
        this.target = handler;
        this.request = request;
        this.productId = productId;
    }

    @Override
    public final Object invoke(Object o0) {
        int mode = this.mode;
        // The argument must be a BillingClient, or this cast throws ClassCastException.
        BillingClient billingClient = (BillingClient) o0;
        String productId = this.productId;
        ServicePaymentManager request = this.request;
        FragmentActivity fragment = this.fragment;
        switch(mode) {
            case 0:
                // Casting target is safe here only because the mode 0 constructor is the one that
                // stores a PayRequest.
                return ServicePaymentManager.startWithClient((PayRequest) target, productId, request, fragment, billingClient);
            default:
                return ServicePaymentManager.launchBillingFlow2(fragment, (BillingFlowParams) target, request, productId, billingClient);
        }
    }

    public PurchaseFunction(PayRequest payRequest, String productId, ServicePaymentManager request, FragmentActivity fragment) {
        this.mode = 0;
        this.target = payRequest;
        this.productId = productId;
        this.request = request;
        this.fragment = fragment;
    }
}
