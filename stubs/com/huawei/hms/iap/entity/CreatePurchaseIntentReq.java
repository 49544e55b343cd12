// Stand-in for HMS IAP's CreatePurchaseIntentReq.
package com.huawei.hms.iap.entity;

/**
 * Holds product id, price type and payload; each starts null.
 */
public class CreatePurchaseIntentReq {
    private String productId;
    private Integer priceType;
    private String developerPayload;
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public Integer getPriceType() { return priceType; }
    public void setPriceType(Integer priceType) { this.priceType = priceType; }
    public String getDeveloperPayload() { return developerPayload; }
    public void setDeveloperPayload(String developerPayload) { this.developerPayload = developerPayload; }
}
