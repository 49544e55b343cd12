// Stand-in for HMS IAP's Iap: this host has no HMS Core, so every IAP call fails as the IAP service unavailable.
package com.huawei.hms.iap;

import android.content.Context;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.*;
import com.huawei.hms.support.api.client.Status;

/**
 * getIapClient makes a new client on each call; all of its Tasks come back already failed, and
 * parsePurchaseResultInfoFromIntent gives the same status code with null purchase data and
 * signature.
 */
public final class Iap {
    /** The status the app maps to FAIL_BILLING_UNAVAILABLE. */
    private static final int SERVICE_UNAVAILABLE = 60059;

    private Iap() {
    }

    public static IapClient getIapClient(Context context) {
        return new Unavailable();
    }

    private static final class Unavailable implements IapClient {
        private static <T> Task<T> fail() {
            return Task.failed(new IapApiException(new Status(SERVICE_UNAVAILABLE, "HMS Core is not installed: the IAP service is unavailable")));
        }

        @Override public void enablePendingPurchase() { }
        @Override public Task<IsEnvReadyResult> isEnvReady() { return fail(); }
        @Override public Task<IsEnvReadyResult> isEnvReady(boolean isSupportAppTouch) { return fail(); }
        @Override public Task<IsSandboxActivatedResult> isSandboxActivated(IsSandboxActivatedReq req) { return fail(); }
        @Override public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) { return fail(); }
        @Override public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) { return fail(); }
        @Override public Task<PurchaseIntentResult> createPurchaseIntent(CreatePurchaseIntentReq req) { return fail(); }
        @Override public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) { return fail(); }
        @Override public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req) { return fail(); }

        @Override public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent) {
            return new PurchaseResultInfo(SERVICE_UNAVAILABLE, "HMS Core is not installed: the IAP service is unavailable");
        }
    }
}
