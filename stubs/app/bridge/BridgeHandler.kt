// Stand-in for two library classes under one invented name: connectivity_plus' connectivity holder (PluginHandler
// kind 8 and the connectivity monitor app.monitor.NetworkMonitor; nothing here builds either): the manager it holds,
// whose networks' transport names CapabilityMapper.getTransportNames gives; and the Sud MGP SDK's Unity view holder
// (DorveBexManager.unityView, never set here).
package app.bridge

class BridgeHandler(@JvmField val target: Any? = null) {
    /** The connectivity monitor reads the manager under this name. */
    val manager: Any? get() = target
}
