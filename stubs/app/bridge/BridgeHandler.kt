// Stand-in for two library classes under one invented name: connectivity_plus' capability mapper (PluginHandler
// kind 8, which nothing here builds; the connectivity job joins it): the manager it holds, and the transport names
// of a network; and the Sud MGP SDK's Unity view holder (DorveBexManager.unityView, never set here).
package app.bridge

import android.net.NetworkCapabilities

class BridgeHandler(@JvmField val target: Any? = null) {
    companion object {
        @JvmStatic
        fun getTransportNames(capabilities: NetworkCapabilities?): List<String> =
            if (capabilities == null) listOf("none") else emptyList()
    }
}
