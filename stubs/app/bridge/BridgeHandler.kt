// Stand-in for two library classes under one invented name: connectivity_plus' connectivity holder (PluginHandler
// kind 8 and the connectivity monitor app.monitor.NetworkMonitor; nothing here builds either): the manager it holds,
// and the transport names of a network, standing in for CapabilityMapper.getTransportNames while that merged class
// waits in pending/; and the Sud MGP SDK's Unity view holder (DorveBexManager.unityView, never set here).
package app.bridge

import android.net.NetworkCapabilities

class BridgeHandler(@JvmField val target: Any? = null) {
    /** The connectivity monitor reads the manager under this name. */
    val manager: Any? get() = target

    companion object {
        private val TRANSPORTS = listOf(1 to "wifi", 5 to "wifi", 3 to "ethernet", 4 to "vpn", 0 to "mobile", 2 to "bluetooth")

        @JvmStatic
        fun getTransportNames(capabilities: NetworkCapabilities?): List<String> {
            if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return listOf("none")
            }
            return TRANSPORTS.filter { capabilities.hasTransport(it.first) }.map { it.second }.distinct().ifEmpty { listOf("other") }
        }
    }
}
