// Stand-in for a library's merged runnable under an invented name: kind 16, the buffer-pool retry of
// MultiChannelMessenger (which nothing here builds), runs nothing; kind 21, connectivity_plus' delayed status
// (NetworkCallbackHandler kind 2 after a loss), sends the active network's transport names to the monitor's sink.
package com.google.android.material.timepicker

import android.net.ConnectivityManager
import app.bridge.CapabilityMapper
import app.monitor.NetworkMonitor
import app.tasks.NetworkUpdateTask

class u1f36_2(val owner: Any?, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 21) {
            val monitor = owner as NetworkMonitor
            val manager = monitor.connectivity.manager as ConnectivityManager
            val transports = CapabilityMapper.getTransportNames(manager.getNetworkCapabilities(manager.activeNetwork))
            monitor.handler.post(NetworkUpdateTask(2, monitor, transports))
        }
    }
}
