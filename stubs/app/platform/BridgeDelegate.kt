// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): a view model factory delegate.
package app.platform

interface BridgeDelegate {
    fun create(serviceClass: Class<*>?): Any?
}
