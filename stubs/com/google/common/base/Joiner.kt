// Stand-in for Guava's Joiner: join joins the parts with the separator.
package com.google.common.base

class Joiner private constructor(private val separator: String) {
    /**
     * Null parts come out as "null" here; Guava's Joiner throws NullPointerException on them.
     */
    fun join(parts: List<*>): String = parts.joinToString(separator)

    companion object {
        @JvmStatic
        fun on(separator: String): Joiner = Joiner(separator)
    }
}
