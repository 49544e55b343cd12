// Stand-in for Tencent ThumbPlayer's download-proxy log (not served), writing to the Android log.
package com.tencent.thumbplayer.tcmedia.core.downloadproxy.utils

import android.util.Log

object TPDLProxyLog {
    @JvmStatic fun e(tag: String, line: Int, name: String, msg: String) { Log.e(tag, "$name:$line $msg") }
}
