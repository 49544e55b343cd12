// Stand-in for a one-value holder under a GMS internal name (the Sud SDK keeps its API settings in it).
package com.google.android.gms.common.api.internal

class u159d_2 {
    @JvmField var ⳓ: Any? = null
}
