package app.meldelor

import account.AuthResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.auth.MeshDownloadCallback
import app.billing.BillingUtils
import auth.HuaweiAuthHelper
import hms.await
import kotlinx.coroutines.launch
import pigeon.FlutterError

/**
 * The auth plugin's sign-in: silent sign-in, then the sign-in screen (HuaweiAuthHelper); the account
 * as a MeldeLorResult, or the failure's code and message. Without HMS Core it fails at once.
 */
class HuaweiSignInHandler {
    fun signIn(activity: FragmentActivity?, callback: (Result<MeldeLorResult>) -> Unit) {
        if (activity == null || !BillingUtils.isAvailable(activity)) {
            // -9999 stands wherever no sign-in result code exists; the message tells a missing
            // activity from missing HMS Core.
            callback(Result.failure(FlutterError("-9999", if (activity == null) "no activity" else "HMS Core is not available")))
            return
        }
        activity.lifecycleScope.launch {
            // Runs in the activity's lifecycle scope, so if the activity is destroyed first the
            // coroutine is cancelled and callback never runs.
            val result = HuaweiAuthHelper.createIntentTask(MeshDownloadCallback(), activity)?.await()
            // No result, or data that is not an AuthResult, counts as failure.
            val account = result?.data as? AuthResult
            callback(
                if (account != null) Result.success(MeldeLorResult(account.idToken, account.openId, account.email, account.displayName))
                else Result.failure(FlutterError((result?.code ?: -9999).toString(), result?.msg ?: "activity finished"))
            )
        }
    }
}
