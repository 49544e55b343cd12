// Stand-in for reCAPTCHA's shaded protobuf CodedOutputStream (not served): the varint size, handed on to the
// billing library's.
package com.google.android.recaptcha.internal

import com.google.android.gms.internal.play_billing.zzgr

object zzln {
    @JvmStatic
    fun zzA(value: Int): Int = zzgr.zzz(value)
}
