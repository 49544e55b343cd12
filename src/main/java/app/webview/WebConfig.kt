package app.webview

import android.os.Parcel
import android.os.Parcelable
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshParcel

/** The "config" argument of a WebFragment. */
class WebConfig(val url: String) : Parcelable {
    var useDefaultWebView = false
    var hideUntilLoaded = false
    var backgroundColorRes: Int? = null
    /** The owning game fragment; not parcelled (MeshParcel writes nothing either). */
    var bridge: MeshParcel? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(if (useDefaultWebView) 1 else 0)
        dest.writeInt(if (hideUntilLoaded) 1 else 0)
        dest.writeValue(backgroundColorRes)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WebConfig> {
            override fun createFromParcel(source: Parcel) = WebConfig(source.readString()!!).apply {
                useDefaultWebView = source.readInt() != 0
                hideUntilLoaded = source.readInt() != 0
                backgroundColorRes = source.readValue(Int::class.java.classLoader) as Int?
            }

            override fun newArray(size: Int) = arrayOfNulls<WebConfig>(size)
        }
    }
}
