// Stand-in for media3's RTSP response (status ᎍ, headers 㓔, body ⳓ) under an invented name.
package com.google.android.gms.common.api.internal

class u159d_2(@JvmField val ᎍ: Int, @JvmField val 㓔: Any?, @JvmField val ⳓ: Any?)
