package app.billing;

import kotlin.jvm.functions.Function2;

public final class DualFunction implements Function2<Object, Object, Object> {
    public final int mode;
    public final ServicePaymentManager request;
    public final String packageName;

    public DualFunction(ServicePaymentManager request, String packageName, int mode) {
        this.mode = mode;
        this.request = request;
        this.packageName = packageName;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Mode 0 handles a billing connect failure; any other mode handles a no-consume query
        // failure.
        switch (this.mode) {
            case 0:
                // The first argument must be an Integer and the second a String, or the casts
                // throw.
                return ServicePaymentManager.onLaunchBillingConnectFail(this.request, this.packageName, ((Integer) obj).intValue(), (String) obj2);
            default:
                return ServicePaymentManager.onNoConsumeQueryFail(this.request, this.packageName, ((Integer) obj).intValue(), (String) obj2);
        }
    }
}
