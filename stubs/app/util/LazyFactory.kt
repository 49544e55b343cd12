// The Kotlin stdlib's lazy() under an invented name.
package app.util

object LazyFactory {
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
