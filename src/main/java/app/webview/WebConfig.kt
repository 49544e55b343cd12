/*
 * Carries a WebFragment's settings across a Parcel. writeToParcel writes url, then the flags and
 * colour in a fixed order, and CREATOR reads them back in that same order, so adding or moving a
 * field means changing both. The bridge is not parcelled, so it is null after a round trip.
 */
package app.webview

import android.os.Parcel
import android.os.Parcelable
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.GameOwner

/** The "config" argument of a WebFragment. */
class WebConfig(val url: String) : Parcelable {
    var useDefaultWebView = false
    var hideUntilLoaded = false
    var backgroundColorRes: Int? = null
    /** The owning game fragment; not parcelled (GameOwner writes nothing either). */
    var bridge: GameOwner? = null
    /** The game fragments' names for [bridge]. */
    var callback: GameOwner?
        get() = bridge
        set(value) { bridge = value }
    var onReady: GameOwner?
        get() = bridge
        set(value) { bridge = value }
    var embedded = false
    var javaScriptEnabled = true
    var fullScreen = false
    /**
     * Another name for fullScreen; both names read and write the same flag.
     */
    var fullscreen: Boolean
        get() = fullScreen
        set(value) { fullScreen = value }
    var cache = false
    var showProgress = false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (useDefaultWebView) 1 else 0)
        dest.writeInt(if (hideUntilLoaded) 1 else 0)
        // writeValue keeps a null colour apart from a real resource id, and readValue gives it
        // back as Int? or null.
        dest.writeValue(backgroundColorRes)
        dest.writeInt(if (embedded) 1 else 0)
        dest.writeInt(if (javaScriptEnabled) 1 else 0)
        dest.writeInt(if (fullScreen) 1 else 0)
        dest.writeInt(if (cache) 1 else 0)
        dest.writeInt(if (showProgress) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WebConfig> {
            // The url is never null because writeToParcel wrote it from a non-null property, so
            // the !! holds for parcels made here.
            override fun createFromParcel(source: Parcel) = WebConfig(source.readString()!!).apply {
                useDefaultWebView = source.readInt() != 0
                hideUntilLoaded = source.readInt() != 0
                backgroundColorRes = source.readValue(Int::class.java.classLoader) as Int?
                embedded = source.readInt() != 0
                javaScriptEnabled = source.readInt() != 0
                fullScreen = source.readInt() != 0
                cache = source.readInt() != 0
                showProgress = source.readInt() != 0
            }

            override fun newArray(size: Int) = arrayOfNulls<WebConfig>(size)
        }
    }
}
