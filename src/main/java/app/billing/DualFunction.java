/*
 * Adapts a two-argument callback to one of two ServicePaymentManager failure handlers, chosen by
 * mode, always passing the stored manager and order id or tag.
 */
package app.billing;

import kotlin.jvm.functions.Function2;

public final class DualFunction implements Function2<Object, Object, Object> {
    public final int mode;
    public final ServicePaymentManager manager;
    public final String orderIdOrTag;

    public DualFunction(ServicePaymentManager manager, String orderIdOrTag, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.orderIdOrTag = orderIdOrTag;
    }

    @Override
    public final Object invoke(Object code, Object msg) {
        // Mode 0 goes to onLaunchBillingConnectFail, and every other value goes to
        // onNoConsumeQueryFail. Code must be a non-null Integer and msg a String, or the cast or
        // unboxing throws.
        switch (this.mode) {
            case 0:
                return ServicePaymentManager.onLaunchBillingConnectFail(this.manager, this.orderIdOrTag, ((Integer) code).intValue(), (String) msg);
            default:
                return ServicePaymentManager.onNoConsumeQueryFail(this.manager, this.orderIdOrTag, ((Integer) code).intValue(), (String) msg);
        }
    }
}
