// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): a state container.
package app.state

class Container
