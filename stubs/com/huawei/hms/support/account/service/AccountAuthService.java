// Stand-in for HMS Account's AccountAuthService: this host has no HMS Core, so silent sign-in fails.
package com.huawei.hms.support.account.service;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    public Task<AuthAccount> silentSignIn() {
        return Task.failed(new ApiException(907135000, "HMS Core is not installed"));
    }
}
