// Stand-in for HMS IAP's ProductInfo (never produced here).
package com.huawei.hms.iap.entity;

public class ProductInfo {
}
