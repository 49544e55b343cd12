// Stand-in for Firebase components' Provider under an invented name.
package inject

fun interface ComponentProvider {
    fun get(): Any?
}
