// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): the web agent's ready handle.
package app.agent

class AgentHandle(@JvmField val kind: Int) {
    @JvmField var isReady = false
    @JvmField var agent: Any? = null
}
