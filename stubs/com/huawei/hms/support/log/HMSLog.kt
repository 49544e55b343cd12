// Stand-in for HMS Core's HMSLog (not served), writing to the Android log.
package com.huawei.hms.support.log

import android.util.Log

object HMSLog {
    @JvmStatic fun i(tag: String, msg: String) { Log.i(tag, msg) }
    @JvmStatic fun e(tag: String, msg: String) { Log.e(tag, msg) }
}
