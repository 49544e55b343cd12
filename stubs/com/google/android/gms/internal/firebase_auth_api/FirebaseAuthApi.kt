// Stand-ins for Firebase Auth's internal token response, claims-parse error and status-to-exception mapping
// (Firebase Auth is not served), and its verify-assertion request (zzaic: only the return-secure-token flag).
package com.google.android.gms.internal.firebase_auth_api

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuthException
import safeparcel.ParcelableBase

class zzagw(@JvmField val accessToken: String?) : ParcelableBase() {
    fun zzc(): String? = accessToken

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(accessToken)
}

class zzzp(message: String, cause: Throwable?) : Exception(message, cause)

object zzadr {
    /**
     * Every status becomes an ERROR_INTERNAL_ERROR FirebaseAuthException here, whatever its code,
     * while Firebase Auth picks the exception kind from the status code.
     */
    @JvmStatic
    fun zza(status: Status): Exception =
        FirebaseAuthException("ERROR_INTERNAL_ERROR", status.statusMessage ?: "An internal error has occurred.")
}

class zzaic(@JvmField var returnSecureToken: Boolean) : ParcelableBase(), SafeParcelable {
    fun zzc(returnSecureToken: Boolean): zzaic {
        this.returnSecureToken = returnSecureToken
        return this
    }

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(if (returnSecureToken) 1 else 0)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<zzaic> {
            override fun createFromParcel(source: Parcel) = zzaic(source.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<zzaic>(size)
        }
    }
}
