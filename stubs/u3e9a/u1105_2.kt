// The Kotlin stdlib's lazy() under an invented name.
package u3e9a

object u1105_2 {
    @JvmStatic
    fun Մ(initializer: () -> Any): Lazy<Any> = lazy(initializer)
}
