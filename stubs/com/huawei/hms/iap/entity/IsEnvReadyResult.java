// Stand-in for HMS IAP's IsEnvReadyResult (never produced here: isEnvReady always fails).
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class IsEnvReadyResult {
    public String getCarrierId() { return null; }
    public Status getStatus() { return null; }
}
