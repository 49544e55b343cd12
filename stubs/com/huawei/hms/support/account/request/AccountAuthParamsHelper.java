// Stand-in for HMS Account's AccountAuthParamsHelper: only the ID-token request.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    /**
     * Changes nothing here; HMS adds the ID-token request to the parameters.
     */
    public AccountAuthParamsHelper setIdToken() {
        return this;
    }

    public AccountAuthParams createParams() {
        return params;
    }
}
