// Stand-in for HMS IAP's ConsumeOwnedPurchaseReq.
package com.huawei.hms.iap.entity;

/**
 * A mutable holder for one purchase token.
 */
public class ConsumeOwnedPurchaseReq {
    private String purchaseToken;
    public String getPurchaseToken() { return purchaseToken; }
    public void setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; }
}
