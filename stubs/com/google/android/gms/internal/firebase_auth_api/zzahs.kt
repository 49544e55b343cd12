// Stand-ins for Firebase Auth's internal responses (a TOTP enrollment start: zzf session info,
// zze secret key, zzc hosting URL, zzb account name hint, zzd enrollment flag, zza info message).
package com.google.android.gms.internal.firebase_auth_api

open class zzahs

class zzahy(
    private val sessionInfo: String?, private val secretKey: String?, private val hostingUrl: String?,
    private val accountNameHint: String?, private val enrollment: Boolean, private val infoMessage: String?,
) : zzahs() {
    fun zzf() = sessionInfo
    fun zze() = secretKey
    fun zzc() = hostingUrl
    fun zzb() = accountNameHint
    fun zzd() = enrollment
    fun zza() = infoMessage
}
