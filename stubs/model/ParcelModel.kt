// Stand-in for Play services' SafeParcelable interface under an invented name.
package model

import android.os.Parcelable

interface ParcelModel : Parcelable
