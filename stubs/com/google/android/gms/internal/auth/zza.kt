// Stand-ins for Play services' auth binder bases (proxy and stub) and a marker: the stub checks the interface
// token and hands the call to zza(code, data, reply, flags).
package com.google.android.gms.internal.auth

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

open class zza(@JvmField val remote: IBinder, @JvmField val descriptor: String) : IInterface {
    override fun asBinder(): IBinder = remote
}

open class zzb(descriptor: String?) : Binder(), IInterface {
    init {
        if (descriptor != null) attachInterface(this, descriptor)
    }

    override fun asBinder(): IBinder = this

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code > LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(interfaceDescriptor!!)
        return zza(code, data, reply, flags)
    }

    open fun zza(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = false
}

class zzal
