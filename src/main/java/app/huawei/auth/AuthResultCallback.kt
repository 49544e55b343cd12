/*
 * Adapts two callback styles to one AuthResultHandler: a task success listener that receives an
 * AuthAccount, and an activity result callback that receives a sign-in screen's returned intent.
 * kind, one of the companion constants, is supplied by whoever registers the instance, for example
 * EVENT_SIGN_IN for the sign-in launcher.
 */
package app.huawei.auth

import app.huawei.auth.AuthResultHandler.Companion.toAuthResult
import com.huawei.hms.support.account.result.AuthAccount
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult
import com.huawei.hmf.tasks.OnSuccessListener

class AuthResultCallback(
    val handler: AuthResultHandler,
    val kind: Int
) : OnSuccessListener<AuthAccount>, ActivityResultCallback<ActivityResult> {
    /**
     * The account is converted to an AuthResult before it reaches the handler, so this path does
     * no intent parsing.
     */
    override fun onSuccess(result: AuthAccount) {
        when (kind) {
            EVENT_SILENT_SIGN_IN -> handler.onSuccess(result.toAuthResult())
            else -> handler.onSuccess(result.toAuthResult())
        }

    }

    /**
     * The returned intent, which may be null, goes to handleResult, which parses it and reports
     * either success or error.
     */
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        when (kind) {
            EVENT_SIGN_IN -> handler.handleResult(data)
            else -> handler.handleResult(data)
        }
    }

    companion object {
        // Event kind
        const val EVENT_SILENT_SIGN_IN = 0
        const val EVENT_SIGN_IN = 2
    }
}
