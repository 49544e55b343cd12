// Stand-in for Play services' Preconditions.checkNotNull.
package com.google.android.gms.common.internal

object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(v: T?): T = v ?: throw NullPointerException("null reference")
}
