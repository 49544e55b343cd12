// Stand-in for connectivity_plus' connectivity receiver (its plugin class is not in the tree): the connectivity
// holder, the main-thread handler its updates are posted on, and the event channel's sink they are sent to.
package app.monitor

import android.os.Handler
import android.os.Looper
import app.bridge.BridgeHandler
import messaging.EventSink

class NetworkMonitor(@JvmField val connectivity: BridgeHandler, @JvmField val events: EventSink) {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}
