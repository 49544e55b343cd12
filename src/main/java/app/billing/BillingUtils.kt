package app.billing

import android.content.Context
import android.content.pm.PackageManager

internal object BillingUtils {
    /** Huawei billing needs HMS Core (package com.huawei.hwid) installed on the device. */
    fun isConnectionAvailable(context: Context): Boolean = try {
        // Flags 0, as only existence matters; a missing package throws NameNotFoundException,
        // which reads as unavailable.
        context.packageManager.getPackageInfo("com.huawei.hwid", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The same check under the name the Huawei account code uses. */
    fun isAvailable(context: Context): Boolean = isConnectionAvailable(context)
}
