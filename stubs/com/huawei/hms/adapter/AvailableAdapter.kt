// Stand-in for HMS's AvailableAdapter: only the callback that reports the availability check result.
package com.huawei.hms.adapter

class AvailableAdapter {
    interface AvailableCallBack {
        fun onComplete(code: Int)
    }
}
