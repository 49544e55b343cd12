package app.push

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** What a push service answers when asked for its token. */
data class PushServiceToken(val success: Boolean, val token: String?, val code: Long?, val message: String?) {
    fun isSuccess() = success
}

/** The FCM token source. */
class FirebasePushService {
    /**
     * Suspends until the token task completes. A failure has no code, and its message is null when
     * the task has no exception.
     */
    suspend fun getPushToken(): PushServiceToken = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            continuation.resume(
                if (it.isSuccessful) PushServiceToken(true, it.result, null, null)
                else PushServiceToken(false, null, null, it.exception?.message)
            )
        }
    }
}

/** The HMS token source; the HMS app id is read from the manifest meta-data "com.huawei.hms.client.appid". */
class HuaweiPushService {
    /**
     * getToken blocks the calling thread. Only ApiException is caught, so any other exception
     * reaches the caller.
     */
    fun getPushToken(context: Context): PushServiceToken? = try {
        val info = context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
        // A missing entry leaves appId null. A leading "appid=" is stripped, so "appid=123"
        // becomes "123".
        val appId = info.metaData?.getString("com.huawei.hms.client.appid")?.removePrefix("appid=")
        PushServiceToken(true, HmsInstanceId.getInstance(context).getToken(appId, "HCM"), null, null)
    } catch (e: ApiException) {
        // The Int status code is widened to Long.
        PushServiceToken(false, null, e.statusCode.toLong(), e.message)
    }
}
