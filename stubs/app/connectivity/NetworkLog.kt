// Stand-in for WorkManager's network-state tracker helpers under an invented name (the served ones are internal):
// its log tag, and the active network's state as the served NetworkState.
package app.connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.net.ConnectivityManagerCompat
import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState

object NetworkLog {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("NetworkStateTracker")

    @JvmStatic
    fun toNetworkState(info: ConnectivityManager): NetworkState {
        val active = info.activeNetworkInfo
        // A SecurityException propagates here; WorkManager's tracker counts that network as
        // unvalidated.
        val capabilities = info.getNetworkCapabilities(info.activeNetwork)
        return NetworkState(
            active?.isConnected == true,
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true,
            ConnectivityManagerCompat.isActiveNetworkMetered(info),
            active != null && !active.isRoaming
        )
    }
}
