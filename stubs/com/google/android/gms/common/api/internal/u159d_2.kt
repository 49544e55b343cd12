// Stand-in for two library classes under one invented GMS internal name: media3's RTSP response (status ᎍ,
// headers 㓔, body ⳓ), and a one-value holder (the Sud SDK keeps its API settings in ⳓ).
package com.google.android.gms.common.api.internal

class u159d_2(@JvmField val ᎍ: Int, @JvmField val 㓔: Any?, @JvmField var ⳓ: Any?) {
    constructor() : this(0, null, null)
}
