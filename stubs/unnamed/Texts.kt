// Stand-in for Kotlin/R8's string concatenation helper (prefix + value).
package unnamed

object Texts {
    @JvmStatic fun prefixed(prefix: String?, value: Any?): String = prefix + value
}
