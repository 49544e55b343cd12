// Stand-in for a provider interface under an invented name.
package lifecycle

interface LifecycleCallback {
    fun get(): Any
}
