// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): a state-change listener.
package app.control

interface Resettable {
    fun onStateChanged(state: Int)
}
