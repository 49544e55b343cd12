// Stand-in for the Play services measurement SDK's client (Google Analytics for Firebase is not rebuilt):
// records and uploads nothing, and knows no ids, screens or user properties.
package com.google.android.gms.internal.measurement

import android.os.Bundle

class zzff {
    fun zza(appId: String): Int = 25
    fun zzb(): Long = System.currentTimeMillis()
    fun zzm(): String? = null
    fun zzn(): String? = null
    fun zzo(): String? = null
    fun zzp(): String? = null
    fun zzh(): Long? = null
    fun zzl(): String? = null
    fun zzw(origin: String, name: String, params: Bundle) {}
    fun zzr(origin: String, name: String, includeInternal: Boolean): Map<String, Any?> = emptyMap()
    fun zzz(origin: String, name: String, params: Bundle) {}
    fun zzx(name: String) {}
    fun zzv(id: String) {}
    fun zzF(params: Bundle) {}
    fun zzq(origin: String, name: String): List<Bundle> = emptyList()
}
