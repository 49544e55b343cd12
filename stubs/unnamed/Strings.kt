// Stand-in for an outlined string concatenation under an invented name.
package unnamed

object Strings {
    @JvmStatic
    fun concat(a: String, b: String) = a + b
}
