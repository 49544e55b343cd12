// Stand-in for Tink's shaded protobuf CodedOutputStream under an invented name: the varint size, handed on to
// the billing library's.
package com.google.crypto.tink.shaded.protobuf

import com.google.android.gms.internal.play_billing.zzgr

object u1117_2 {
    @JvmStatic
    fun ᚱ(value: Int): Int = zzgr.zzz(value)
}
