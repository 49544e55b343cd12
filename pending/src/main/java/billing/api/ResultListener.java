package billing.api;

import java.util.List;

/**
 * Receives the billing result with its accompanying list.
 */
public interface ResultListener {

    void onResult(BillingResult billingResult, List list);
}
