// Stand-in for a library's merged runnable under an invented name (the buffer-pool retry of
// MultiChannelMessenger, which nothing here builds): runs nothing.
package com.google.android.material.timepicker

class u1f36_2(val owner: Any?, val kind: Int) : Runnable {
    override fun run() {}
}
