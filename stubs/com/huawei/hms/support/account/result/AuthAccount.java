// Stand-in for HMS Account's AuthAccount: the signed-in account's fields (only a test makes one).
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String idToken, openId, uid, displayName, email;

    public AuthAccount(String idToken, String openId, String uid, String displayName, String email) {
        this.idToken = idToken;
        this.openId = openId;
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
    }

    public String getIdToken() { return idToken; }
    public String getOpenId() { return openId; }
    public String getUid() { return uid; }
    public String getDisplayName() { return displayName; }
    public String getEmail() { return email; }
}
