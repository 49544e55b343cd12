// Stand-in for HMS IAP's OwnedPurchasesReq.
package com.huawei.hms.iap.entity;

/**
 * Holds a nullable price type.
 */
public class OwnedPurchasesReq {
    private Integer priceType;
    public Integer getPriceType() { return priceType; }
    public void setPriceType(Integer priceType) { this.priceType = priceType; }
}
