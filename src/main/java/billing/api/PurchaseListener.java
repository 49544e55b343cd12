/*
 * Callback that receives a billing result together with an untyped list.
 */
package billing.api;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

public interface PurchaseListener {

    void onPurchases(BillingResult billingResult, ArrayList list);
}
