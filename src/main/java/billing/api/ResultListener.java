/*
 * Callback taking a billing result and an untyped List of items.
 */
package billing.api;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface ResultListener {

    void onResult(BillingResult billingResult, List list);
}
