// Stand-in for kotlin.text's split (decompiled default-args form) and take.
package strings

object StringUtils {
    /**
     * mask is ignored here; the given limit always applies.
     */
    @JvmStatic
    fun split(s: CharSequence?, delimiters: Array<String>, limit: Int, mask: Int): List<String> = (s ?: "").split(*delimiters, limit = limit)

    @JvmStatic
    fun truncate(n: Int, s: String): String = s.take(n)
}
