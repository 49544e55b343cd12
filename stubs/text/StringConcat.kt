// Stand-in for Kotlin/R8's string concatenation helpers.
package text

object StringConcat {
    @JvmStatic fun concat(a: String?, b: String?): String = a + b
    @JvmStatic fun concatWith(a: String?, b: String?, c: String?): String = a + b + c
}
