// Stand-ins for Play services measurement internals that unnamed/MiscUtils calls (not served): an operation
// enum, the argument-count check, and the shaded protobuf's varint size (handed on to the billing library's);
// and the initialization parameters app/bridge/MeasurementSettings reads (zzdh).
package com.google.android.gms.internal.measurement

import android.os.Bundle
import com.google.android.gms.internal.play_billing.zzgr

enum class zzbl { ADD, APPLY, ASSIGN }

object zzh {
    @JvmStatic
    fun zzh(name: String, count: Int, args: List<*>) {
        require(args.size == count) { "$name operation requires $count parameters found ${args.size}" }
    }
}

object zzlk {
    @JvmStatic
    fun zzz(value: Int): Int = zzgr.zzz(value)
}

class zzdh(
    @JvmField val zzb: Long, @JvmField val zzc: Boolean, @JvmField val zzd: String?, @JvmField val zze: String?,
    @JvmField val zzf: String?, @JvmField val zzg: Bundle?, @JvmField val zzh: String?,
)
