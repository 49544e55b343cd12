package app.huawei.auth

import app.huawei.auth.AuthResultHandler.Companion.toAuthResult
import com.huawei.hms.support.account.result.AuthAccount
import androidx.activity.result.ActivityResultCallback as u1105_2
import androidx.activity.result.ActivityResult as u3a32_2
import com.huawei.hmf.tasks.OnSuccessListener as u90c_2

class AuthResultCallback(
    val handler: AuthResultHandler,
    val kind: Int
) : u90c_2<AuthAccount>, u1105_2<u3a32_2> {
    override fun onSuccess(result: AuthAccount) {
        // Both kinds make the same call, so the kind does not change the result.
        when (kind) {
            EVENT_SILENT_SING_IN -> handler.onSuccess(result.toAuthResult())
            else -> handler.onSuccess(result.toAuthResult())
        }

    }

    override fun onActivityResult(result: u3a32_2) {
        val data = result.data
        // As in onSuccess, both branches pass the intent data to the same handler method.
        when (kind) {
            EVENT_SIGN_IN -> handler.handleResult(data)
            else -> handler.handleResult(data)
        }
    }

    companion object {
        // Event kind
        const val EVENT_SILENT_SING_IN = 0
        const val EVENT_SIGN_IN = 2
    }
}
