/*
 * Turns ConnectivityManager network events into updates for whichever owner the kind selects. A
 * requester gets the same request-and-release call whether a network appears or is lost. A tracker
 * ignores new networks but rebuilds its NetworkState on loss or capability change. A monitor
 * receives transport names posted to its handler, and on loss a task is posted with a 500 ms
 * delay.
 */
package app.net

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.bridge.CapabilityMapper
import com.google.android.material.timepicker.u1f36_2
import app.connectivity.NetworkStateTracker
import app.connectivity.NetworkLog
import app.tasks.NetworkUpdateTask
import app.monitor.NetworkMonitor
import logging.AppLogger
import androidx.work.impl.constraints.NetworkState

/**
 * One callback class serving three owners; kind selects how target is cast: 0 NetworkRequester, 1
 * NetworkStateTracker, 2 NetworkMonitor.
 */
class NetworkCallbackHandler(@JvmField val target: Any?, @JvmField val kind: Int) : ConnectivityManager.NetworkCallback() {
    /**
     * Kind 1 has no branch here, so a tracker only sees losses and capability changes.
     */
    override fun onAvailable(network: android.net.Network) {
        when (kind) {
            0 -> {
                super.onAvailable(network)
                val requester = target as NetworkRequester
                NetworkRequester.request(requester.main)
                NetworkRequester.release(requester)
            }
            2 -> {
                val monitor = target as NetworkMonitor
                // onAvailable supplies no capabilities, so they are looked up fresh from the
                // monitor's ConnectivityManager.
                val transports = CapabilityMapper.getTransportNames(
                    (monitor.connectivity.manager as ConnectivityManager).getNetworkCapabilities(network)
                )
                // Posting moves the update onto the monitor's handler thread instead of running it
                // on the callback thread.
                monitor.handler.post(NetworkUpdateTask(2, monitor, transports))
            }
            else -> super.onAvailable(network)
        }
    }

    final override fun onLost(network: android.net.Network) {
        when (kind) {
            0 -> {
                super.onLost(network)
                val requester = target as NetworkRequester
                NetworkRequester.request(requester.main)
                NetworkRequester.release(requester)
            }
            1 -> {
                AppLogger.instance().log(NetworkLog.TAG, "Network connection lost")
                val tracker = target as NetworkStateTracker
                // The state is re-derived from the connectivity manager, so any remaining network
                // is reflected rather than a plain disconnect.
                tracker.update(NetworkLog.toNetworkState(tracker.connectivityManager))
            }
            else -> {
                // Any kind other than 0 or 1 is treated as a monitor here.
                val networkMonitor = target as NetworkMonitor
                // The 500 ms delay on loss differs from the available and capability paths, which
                // post immediately.
                networkMonitor.handler.postDelayed(u1f36_2(networkMonitor, 21), 500L)
            }
        }
    }

    override fun onCapabilitiesChanged(network: android.net.Network, networkCapabilities: NetworkCapabilities) {
        when (kind) {
            1 -> {
                AppLogger.instance().log(NetworkLog.TAG, "Network capabilities changed: $networkCapabilities")
                // From API 28 the state is built from the capabilities passed in; older versions
                // re-derive it from the tracker's connectivity manager.
                val networkState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Arguments are connected, validated, metered and not-roaming; metered is the
                    // negation of NOT_METERED.
                    NetworkState(
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                        !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
                    )
                } else {
                    NetworkLog.toNetworkState((target as NetworkStateTracker).connectivityManager)
                }
                (target as NetworkStateTracker).update(networkState)
            }
            // Same update as onAvailable, but built from the capabilities passed into the
            // callback.
            2 -> {
                val monitor = target as NetworkMonitor
                val transports = CapabilityMapper.getTransportNames(networkCapabilities)
                monitor.handler.post(NetworkUpdateTask(2, monitor, transports))
            }
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }
}
