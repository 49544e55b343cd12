// Stand-ins for a menu event dispatch under invented names.
package menu

open class Event

class NavEvent(@JvmField val owner: Owner) : Event() {
    interface Tracker {
        fun setActive(active: Boolean)
    }

    interface Owner {
        fun tracker(): Tracker
    }
}

interface CallbackListener {
    fun shouldIgnore(event: Event): Boolean
    fun onCallback(event: Event, z: Boolean)
}
