// Stand-in for a Play services base internal: writes a binder interface into a parcel.
package com.google.android.gms.internal.base

import android.os.IInterface
import android.os.Parcel

object zac {
    @JvmStatic
    fun zac(parcel: Parcel, value: com.google.android.gms.common.internal.u138d_2?) {
        parcel.writeStrongBinder((value as? IInterface)?.asBinder())
    }
}
