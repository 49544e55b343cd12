// Stand-in for HMS IAP's InAppPurchaseData: reads the fields the app uses from the purchase JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String inAppPurchaseData) throws JSONException {
        json = new JSONObject(inAppPurchaseData);
    }

    public int getKind() { return json.optInt("kind"); }
    public String getProductId() { return json.optString("productId", null); }
    public String getPurchaseToken() { return json.optString("purchaseToken", null); }
    public String getDeveloperPayload() { return json.optString("developerPayload", null); }
    public int getPurchaseState() { return json.optInt("purchaseState", -1); }
}
