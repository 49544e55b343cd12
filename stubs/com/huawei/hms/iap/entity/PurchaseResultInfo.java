// Stand-in for HMS IAP's PurchaseResultInfo: a result code and message, with no purchase data.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private final int returnCode;
    private final String errMsg;

    public PurchaseResultInfo(int returnCode, String errMsg) {
        this.returnCode = returnCode;
        this.errMsg = errMsg;
    }

    public int getReturnCode() { return returnCode; }
    public String getErrMsg() { return errMsg; }
    public String getInAppPurchaseData() { return null; }
    public String getInAppDataSignature() { return null; }
}
