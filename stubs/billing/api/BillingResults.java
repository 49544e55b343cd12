// Stand-in for Play Billing's internal result constants under an invented name.
package billing.api;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;

public final class BillingResults {
    public static final BillingResult SERVICE_DISCONNECTED = BillingResult.newBuilder()
            .setResponseCode(BillingResponseCode.SERVICE_DISCONNECTED).setDebugMessage("Service disconnected.").build();
    public static final BillingResult INTERNAL_ERROR = BillingResult.newBuilder()
            .setResponseCode(BillingResponseCode.ERROR).setDebugMessage("An internal error occurred.").build();

    private BillingResults() {
    }
}
