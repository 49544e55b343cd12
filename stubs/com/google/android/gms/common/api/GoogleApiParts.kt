// Stand-ins for Play services' GoogleApi client base and its Api descriptor, ClientKey, client builder,
// NoOptions and Settings under invented names (Play services is not rebuilt): they only hold what a client
// is made with.
package com.google.android.gms.common.api

import android.app.Activity
import android.content.Context

class u17a8_2

abstract class u3a32_2

class u5d6_2(@JvmField val name: String, @JvmField val builder: u3a32_2, @JvmField val key: u17a8_2)

class u1f36_2 {
    companion object {
        @JvmField val ᄅ = u1f36_2()
    }
}

class u4176 {
    companion object {
        @JvmField val ㅣ = u4176()
    }
}

abstract class u4474(
    @JvmField val context: Context,
    @JvmField val activity: Activity?,
    @JvmField val api: u5d6_2,
    @JvmField val options: u1f36_2,
    @JvmField val settings: u4176,
)
