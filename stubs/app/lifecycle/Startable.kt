// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): a startable, selectable component.
package app.lifecycle

interface Startable {
    fun start()
    fun onSelected(position: Int)
}
