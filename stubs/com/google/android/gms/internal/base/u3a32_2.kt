// Stand-in for a Google Play services internal that the Application calls before creating the
// notification channel; Play services' own setup has nothing to do on this host.
package com.google.android.gms.internal.base

object u3a32_2 {
    @JvmStatic
    fun ᄗ() {}
}
