// Stand-in for a Play services task holder under an invented name: the listeners added to it.
package tasks

class TaskSource {
    class Registry {
        val listeners = ArrayList<Any?>()

        fun zzC(listener: Any?) { listeners.add(listener) }
    }

    val registry = Registry()
}
