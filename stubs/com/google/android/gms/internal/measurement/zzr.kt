// Stand-in for a Play services measurement internal (the log sink app.bridge.CapabilityMapper implements).
package com.google.android.gms.internal.measurement

interface zzr {
    fun zza(level: Int, message: String?, args: List<Any?>, flagged: Boolean, secondary: Boolean)
}
