// Stand-ins for Play services' AbstractSafeParcelable under invented names.
package safeparcel

import android.os.Parcelable

abstract class ParcelableBase : Parcelable {
    override fun describeContents() = 0
}
