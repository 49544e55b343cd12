// Stand-in for Play services' Preconditions under an invented name: checkNotEmpty, checkNotNull.
package com.google.android.gms.common.internal

object u14bf_2 {
    @JvmStatic
    fun ᚻ(value: String?): String {
        require(!value.isNullOrEmpty()) { "Given String is empty or null" }
        return value!!
    }

    @JvmStatic
    fun <T> ᤚ(value: T?): T = value ?: throw NullPointerException("null reference")
}
