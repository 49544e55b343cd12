// Stand-in for HMS Account's AuthAccount (never produced here).
package com.huawei.hms.support.account.result;

public class AuthAccount {
}
