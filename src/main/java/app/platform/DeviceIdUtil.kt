/*
 * Returns one stable per-install identifier by trying the Huawei ODID, the advertising id, the app
 * set id and finally a random UUID. Each source first reads its own key in a private
 * SharedPreferences file and only queries its service when that key is empty. Any accepted answer
 * is stored, so later calls return the cached value. A failing or blank source falls through to
 * the next one, and the persisted UUID ensures a non-empty result. An earlier source's cached
 * value always wins over later ones.
 */
package app.platform

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import app.odid.HuaweiOdidProvider
import app.service.ServiceRegistry
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import java.util.UUID

object DeviceIdUtil {
    private const val TAG = "DeviceIdUtil"
    private const val KEY_HUAWEI_ODID = "HuaweiODID"
    private const val KEY_GOOGLE_GAID = "GoogleGAID"
    private const val KEY_GOOGLE_SET_ID = "GoogleSetId"
    private const val KEY_RANDOM_UUID = "RandomUUID"

    suspend fun getHuaweiOdid(
        context: Context,
        sharedPreferences: SharedPreferences,
    ): String? {
        // A missing key and an empty string both count as not fetched yet.
        val cachedHuaweiOdid = sharedPreferences.getString(KEY_HUAWEI_ODID, "")
        return if (!cachedHuaweiOdid.isNullOrEmpty()) {
            cachedHuaweiOdid
        } else {
            // No registered provider, a failed task or a thrown exception all give null, which
            // moves getDeviceId on to the next source.
            ServiceRegistry.getService(HuaweiOdidProvider::class.java)?.huaweiODID(context)?.let { runCatching { it.await() }.getOrNull() }.let {
                // Rejected values are not stored, so the provider is asked again on the next call.
                if (it.isNullOrBlank() || it == "00000000-0000-0000-0000-000000000000") null
                else it.also {
                    sharedPreferences.edit { putString(KEY_HUAWEI_ODID, it) }
                }
            }
        }
    }

    // Tries the Huawei ODID, then the advertising id, then the app set id, and finally a stored random UUID.
    suspend fun getDeviceId(context: Context): String {
        val sp =
            context.getSharedPreferences("service_platform.DeviceIdUtil", Context.MODE_PRIVATE)
        var deviceId: String? = getHuaweiOdid(context, sp)
        Log.d(TAG, "getHuaweiODID deviceId:$deviceId")
        if (deviceId.isNullOrBlank()) {
            deviceId = sp.getString(KEY_GOOGLE_GAID, "")
            if (deviceId.isNullOrEmpty()) {
                try {
                    // Any exception, such as Play services being unavailable, is caught below and
                    // leaves deviceId null, so the app set id is tried.
                    deviceId = AdvertisingIdClient.getAdvertisingIdInfo(context).id.let {
                        if (it.isNullOrBlank() || it == "00000000-0000-0000-0000-000000000000") null
                        else it.also {
                            sp.edit { putString(KEY_GOOGLE_GAID, it) }
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "getGoogleGAID error:${e.message}")
                    deviceId = null
                }
            }
            Log.d(TAG, "getGoogleGAID deviceId:$deviceId")
        }
        if (deviceId.isNullOrBlank()) {
            deviceId = getGoogleSetId(context, sp)
            Log.d(TAG, "getGoogleSetId deviceId:$deviceId")
        }
        if (deviceId.isNullOrBlank()) {
            // The UUID is stored, so the same value comes back on later calls unless an earlier
            // source starts returning an id.
            deviceId = sp.getString(KEY_RANDOM_UUID, "")
            if (deviceId.isNullOrEmpty()) {
                deviceId = UUID.randomUUID().toString()
                sp.edit { putString(KEY_RANDOM_UUID, deviceId) }
            }
            Log.d(TAG, "randomUUID deviceId:$deviceId")
        }
        // deviceId is non-null here because the UUID branch fills it; orEmpty only satisfies the
        // nullable type.
        return deviceId.orEmpty()
    }

    private suspend fun getGoogleSetId(context: Context, sharedPreferences: SharedPreferences): String? {
        val cachedGoogleSetId = sharedPreferences.getString(KEY_GOOGLE_SET_ID, "")
        return if (!cachedGoogleSetId.isNullOrEmpty()) {
            cachedGoogleSetId
        } else {
            // Turns the Task callback into a suspension. A failed task resumes with null instead
            // of throwing, so getDeviceId falls through to the UUID, and only a successful id is
            // cached.
            suspendCancellableCoroutine { continuation ->
                AppSet.getClient(context).getAppSetIdInfo()
                    .addOnCompleteListener {
                        continuation.resume(
                            (if (it.isSuccessful) it.result.id else null)?.also {
                                sharedPreferences.edit {
                                    putString(KEY_GOOGLE_SET_ID, it)
                                }
                            }, null
                        )
                    }
            }
        }
    }
}
