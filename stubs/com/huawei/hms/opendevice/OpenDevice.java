// Stand-in for HMS OpenDevice: the ODID client, which fails as on a device without HMS Core.
package com.huawei.hms.opendevice;

import android.content.Context;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class OpenDevice {
    private OpenDevice() {
    }

    public static OpenDeviceClient getOpenDeviceClient(Context context) {
        return new OpenDeviceClient();
    }

    public static final class OpenDeviceClient {
        public Task<OdidResult> getOdid() {
            return Task.failed(AccountAuthService.noHmsCore());
        }
    }
}
