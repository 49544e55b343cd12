// Stand-in for Tencent LiteAV's LiteavLog (not served), writing to the Android log.
package com.tencent.liteav.base.util

import android.util.Log

object LiteavLog {
    @JvmStatic fun i(tag: String, msg: String) { Log.i(tag, msg) }
}
