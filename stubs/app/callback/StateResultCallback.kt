// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): the Sud SDK's state-change result callback.
package app.callback

class StateResultCallback(@JvmField val kind: Int)
