// Stand-ins for Firebase Auth internals beside app/auth/attest (Firebase Auth is not served): the SafeParcel
// creators, user metadata and record, the site-key factory, the ID-token claims parser, the process-death
// helper, a marker, and the receiver of a browser sign-in result (sign-in is not rebuilt: it fails the task).
package app.auth.attest

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import app.payment.AuthOperation
import billing.api.CallbackHolder
import com.google.android.gms.internal.firebase_auth_api.zzzp
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import safeparcel.ParcelableBase
import sitekey.SiteKeyInfo

class SafeParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    /**
     * This always throws, where Firebase Auth's SafeParcel creators read the object back from the
     * parcel.
     */
    override fun createFromParcel(source: Parcel): T =
        throw UnsupportedOperationException("Firebase Auth's SafeParcel reader (kind $kind) is not rebuilt")

    /**
     * A Parcelable.Creator normally returns a new array of the given size, but this one throws.
     */
    override fun newArray(size: Int): Array<T?> = throw UnsupportedOperationException()
}

class UserMetadata(@JvmField val lastSignInTimestamp: Long, @JvmField val creationTimestamp: Long) : ParcelableBase() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(lastSignInTimestamp)
        out.writeLong(creationTimestamp)
    }
}

class UserRecord(@JvmField val localId: String?) : ParcelableBase() {
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(localId)
}

object SiteKeyInfoFactory {
    @JvmStatic
    fun create(siteKey: String) = SiteKeyInfo(siteKey)
}

object TokenClaimsParser {
    /** The claims of a JWT: its second part, base64url-decoded JSON; a token without one has none. */
    @JvmStatic
    @Throws(zzzp::class)
    fun parse(token: String?): Map<String, Any?> {
        val parts = token.orEmpty().split('.')
        if (parts.size < 2) return emptyMap()
        try {
            return toMap(JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))))
        } catch (e: JSONException) {
            throw zzzp("Unable to parse token claims", e)
        } catch (e: IllegalArgumentException) {
            throw zzzp("Unable to decode token claims", e)
        }
    }

    private fun toMap(json: JSONObject): Map<String, Any?> = json.keys().asSequence().associateWith { unwrap(json.get(it)) }

    private fun unwrap(value: Any?): Any? = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { unwrap(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}

class ProcessDeathHelper {
    @JvmField var timestamp = 0L

    companion object {
        @JvmField val DEFAULT = ProcessDeathHelper()

        @JvmStatic
        fun clearPreferences(prefs: SharedPreferences) = prefs.edit().clear().apply()
    }
}

interface MeshDownloadCallback

class AuthResultReceiver(
    val holder: CallbackHolder, val activity: Activity, val source: TaskCompletionSource<*>, val auth: FirebaseAuth,
    val operation: AuthOperation,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The intent is never read.
        source.trySetException(FirebaseAuthException("ERROR_INTERNAL_ERROR", "No Firebase Auth backend here"))
    }
}
