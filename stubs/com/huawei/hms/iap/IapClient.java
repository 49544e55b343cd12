// Stand-in for HMS IAP's IapClient: only the calls the app makes.
package com.huawei.hms.iap;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.*;

/**
 * Eight of these ten methods answer through an hmf Task; enablePendingPurchase and the intent
 * parse return directly.
 */
public interface IapClient {
    void enablePendingPurchase();

    Task<IsEnvReadyResult> isEnvReady();

    Task<IsEnvReadyResult> isEnvReady(boolean isSupportAppTouch);

    Task<IsSandboxActivatedResult> isSandboxActivated(IsSandboxActivatedReq req);

    Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req);

    Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req);

    Task<PurchaseIntentResult> createPurchaseIntent(CreatePurchaseIntentReq req);

    Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req);

    PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent);

    Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req);
}
