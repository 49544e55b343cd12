// Stand-ins for Firebase Auth's internal token response, claims-parse error and status-to-exception mapping
// (Firebase Auth is not served).
package com.google.android.gms.internal.firebase_auth_api

import android.os.Parcel
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuthException
import safeparcel.ParcelableBase

class zzagw(@JvmField val accessToken: String?) : ParcelableBase() {
    fun zzc(): String? = accessToken

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(accessToken)
}

class zzzp(message: String, cause: Throwable?) : Exception(message, cause)

object zzadr {
    @JvmStatic
    fun zza(status: Status): Exception =
        FirebaseAuthException("ERROR_INTERNAL_ERROR", status.statusMessage ?: "An internal error has occurred.")
}
