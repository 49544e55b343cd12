// Stand-in for a library's reference counter under an invented name (DispatchRunnable kind 11, unreached).
package refcount

class ReferenceCounter(@JvmField var count: Int, @JvmField val listener: Listener) {
    fun interface Listener {
        fun onReleased()
    }
}
