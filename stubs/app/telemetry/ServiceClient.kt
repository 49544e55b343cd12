// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): the GMS telemetry client and its binder proxy (no service is bound).
package app.telemetry

import android.os.Parcel

class ServiceClient(@JvmField val service: Any?)

class ServiceProxy {
    fun zaa(): Parcel = Parcel.obtain()
    fun zad(code: Int, parcel: Parcel) { parcel.recycle() }
}
