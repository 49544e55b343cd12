// Stand-in for HMS Account's AccountAuthService: this host has no HMS Core, so silent sign-in and
// sign-out fail. Only a test may set signedInAccount, the account a silent sign-in then answers.
package com.huawei.hms.support.account.service;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    public static AuthAccount signedInAccount;

    public Task<AuthAccount> silentSignIn() {
        return signedInAccount != null ? Task.succeeded(signedInAccount) : Task.failed(noHmsCore());
    }

    /** The HMS sign-in screen (not present here). */
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.signIn").setPackage("com.huawei.hwid");
    }

    public Task<Void> signOut() {
        return Task.failed(noHmsCore());
    }

    public static ApiException noHmsCore() {
        return new ApiException(907135000, "HMS Core is not installed");
    }
}
