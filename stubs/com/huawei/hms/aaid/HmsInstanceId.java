// Stand-in for HMS Push's token source. This host has no HMS Core, so asking for a token fails as
// it does on a device without it.
package com.huawei.hms.aaid;

import android.content.Context;
import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(907135000, "HMS Core is not installed");
    }
}
