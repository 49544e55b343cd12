package app.billing

import android.content.Context
import android.content.pm.PackageManager

internal object BillingUtils {
    /** Huawei billing needs HMS Core (package com.huawei.hwid) installed on the device. */
    fun isConnectionAvailable(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.huawei.hwid", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
