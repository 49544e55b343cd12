// Stand-in for a library listener type under an invented name.
package app.listeners

interface ListenerEvent {
    fun invoke(obj: Any?)
}
