// Stand-in for HMS IAP's PurchaseIntentResult (never produced here).
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    public int getReturnCode() { return -1; }
    public String getErrMsg() { return null; }
    public Status getStatus() { return null; }
}
