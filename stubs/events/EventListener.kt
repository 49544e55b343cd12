// Stand-in for a library event listener interface.
package events

interface EventListener {
    fun onEvent(event: Event)
}
