// Stand-in for WorkManager's network-state tracker (NetworkCallbackHandler kind 1; the served one is internal): the
// connectivity manager it reads, and the served ConstraintTracker that hands each new state to its listeners.
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.net.NetworkCallbackHandler

class NetworkStateTracker(context: Context, taskExecutor: TaskExecutor) :
    ConstraintTracker<NetworkState>(context, taskExecutor) {
    @JvmField
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val callback = NetworkCallbackHandler(this, 1)

    fun update(networkState: NetworkState) {
        state = networkState
    }

    override val initialState: NetworkState
        get() = NetworkLog.toNetworkState(connectivityManager)

    /**
     * Registration errors propagate; WorkManager's tracker catches and logs them.
     */
    override fun startTracking() = connectivityManager.registerDefaultNetworkCallback(callback)

    override fun stopTracking() = connectivityManager.unregisterNetworkCallback(callback)
}
