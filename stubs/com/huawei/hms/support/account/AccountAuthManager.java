// Stand-in for HMS Account's AccountAuthManager: getService, and the sign-in screen's result, which
// without HMS Core is always a failure.
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService();
    }

    /**
     * The intent is ignored and this always fails; HMS reads the signed-in account from it.
     */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return Task.failed(AccountAuthService.noHmsCore());
    }
}
