// Stand-in for HMS IAP's OwnedPurchasesResult (never produced here).
package com.huawei.hms.iap.entity;

import java.util.List;

public class OwnedPurchasesResult {
    public List<String> getInAppPurchaseDataList() { return null; }
    public List<String> getInAppSignature() { return null; }
}
