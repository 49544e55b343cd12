/*
 * Turns account sign-in outcomes into HuaweiApiResult values and hands them to listener through ᄅ;
 * when no listener is set, results are dropped. handleResult parses a sign-in intent and routes it
 * to onSuccess or onError, and toAuthResult copies five account fields into an AuthResult.
 */
package app.huawei.auth

import account.AuthResult
import account.AuthResultReceiver
import android.content.Intent
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.result.AuthAccount
import huawei.result.HuaweiApiResult
import u4150.u3d8e_2

class AuthResultHandler : AuthResultReceiver {
    var listener: u3d8e_2? = null

    fun onSuccess(result: AuthResult) {
        listener?.ᄅ(HuaweiApiResult(data = result))
    }

    fun onError(e: Exception) {
        // Errors carry code -9999 and the exception's toString as msg, with no data.
        listener?.ᄅ(HuaweiApiResult(code = -9999, msg = e.toString()))
    }

    fun handleResult(data: Intent?) {
        val result = AccountAuthManager.parseAuthResultFromIntent(data)
        if (result.isSuccessful) {
            onSuccess(result.result.toAuthResult())
        } else {
            onError(result.exception)
        }
    }

    companion object {
        @JvmStatic
        fun AuthAccount.toAuthResult() =
            AuthResult(idToken, openId, uid, displayName, email)
    }
}
