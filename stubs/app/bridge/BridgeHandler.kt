// Stand-in for connectivity_plus' capability mapper (PluginHandler kind 8, which nothing here builds;
// the connectivity job joins it): the manager it holds, and the transport names of a network.
package app.bridge

import android.net.NetworkCapabilities

class BridgeHandler(@JvmField val target: Any?) {
    companion object {
        @JvmStatic
        fun getTransportNames(capabilities: NetworkCapabilities?): List<String> =
            if (capabilities == null) listOf("none") else emptyList()
    }
}
