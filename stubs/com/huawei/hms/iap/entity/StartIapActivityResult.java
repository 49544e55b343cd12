// Stand-in for HMS IAP's StartIapActivityResult (never produced here).
package com.huawei.hms.iap.entity;

import android.content.Context;

public class StartIapActivityResult {
    /**
     * Starts nothing here, whereas the HMS result opens the IAP screen.
     */
    public void startActivity(Context context) { }
}
