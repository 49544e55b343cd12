// Stand-in for HMS IAP's ProductInfoReq.
package com.huawei.hms.iap.entity;

import java.util.List;

/**
 * Holds a price type and product ids.
 */
public class ProductInfoReq {
    private Integer priceType;
    private List<String> productIds;
    public Integer getPriceType() { return priceType; }
    public void setPriceType(Integer priceType) { this.priceType = priceType; }
    public List<String> getProductIds() { return productIds; }
    public void setProductIds(List<String> productIds) { this.productIds = productIds; }
}
