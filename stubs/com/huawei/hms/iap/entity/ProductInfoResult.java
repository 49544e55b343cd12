// Stand-in for HMS IAP's ProductInfoResult (never produced here).
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
    public List<ProductInfo> getProductInfoList() { return null; }
    public int getReturnCode() { return -1; }
    public String getErrMsg() { return null; }
}
