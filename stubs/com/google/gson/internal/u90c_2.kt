// Stand-in for Guava's Joiner under an invented name: ᄅ joins the parts with the separator.
package com.google.gson.internal

class u90c_2(private val separator: String, val kind: Int) {
    fun ᄅ(parts: List<*>): String = parts.joinToString(separator)
}
