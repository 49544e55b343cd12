// Stand-in for a GMS measurement store runnable (merged class; kind picks the role): writes an upload status record.
package com.google.android.gms.common.api.internal

class ud88_2(val store: Any?, val snapshot: Any?, val record: Any?, val kind: Int, val flag: Boolean) : Runnable {
    override fun run() {}
}
