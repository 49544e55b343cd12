// Stand-in for HMS IAP's ConsumeOwnedPurchaseResult (never produced here).
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
