// Stand-in for a library's permission request under an invented name.
package lifecycle

class ResultHolder(@JvmField val permission: String, @JvmField val callback: Callback) {
    fun interface Callback {
        fun onResult(granted: Boolean)
    }
}
