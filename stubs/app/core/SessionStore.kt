// Stand-in for Facebook SDK's instrument report store under an invented name: the SDK is never
// initialized here, so there is no report directory and nothing is sent or removed. readParcelable: androidx.browser's
// typed-object read (a 0/1 presence int, then the object), which the Custom Tabs callback binder calls here.
package app.core

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.errors.ReportCallback
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object SessionStore {
    @JvmStatic
    fun getReportDir(): File? = null

    /**
     * A null directory leaves name as a relative path.
     */
    @JvmStatic
    fun readFile(name: String?): JSONObject? =
        runCatching { JSONObject(File(getReportDir(), name.orEmpty()).readText()) }.getOrNull()

    @JvmStatic
    fun remove(name: String?): Boolean = getReportDir()?.let { File(it, name.orEmpty()).delete() } ?: false

    @JvmStatic
    fun sendReports(key: String, reports: JSONArray, callback: ReportCallback) {
        // The callback is never called.
        Log.d("SessionStore", "not sent ($key): ${reports.length()}")
    }

    @JvmStatic
    fun <T> readParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? =
        if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
}
