/*
 * Implements HuaweiOdidProvider on top of HMS: it supplies a fresh AuthResultHandler for sign-in,
 * fetches the device ODID, and signs the account out. huaweiODID and signOut both check
 * BillingUtils.isAvailable(context) first and do no work when it returns false.
 */
package app.huawei.auth

import app.odid.HuaweiOdidProvider
import account.AuthResultReceiver
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.huawei.hms.opendevice.OpenDevice
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import app.billing.BillingUtils

class HuaweiAccountService : HuaweiOdidProvider {
    /**
     * A new handler is created on each call, so each caller sets its own listener.
     */
    override fun auth(): AuthResultReceiver {
        return AuthResultHandler()
    }

    fun hmsAvailable(context: Context) =
        BillingUtils.isAvailable(context)

    /**
     * Returns null when the check fails; otherwise it returns odidFuture.task at once, before the
     * ODID request settles, and completion rests with the two OdidListener instances that share
     * odidFuture.
     */
    override fun huaweiODID(context: Context): Task<String?>? =
        if (BillingUtils.isAvailable(context)) {
            val odidFuture = TaskCompletionSource<String?>()
            OpenDevice.getOpenDeviceClient(context).odid
                .addOnSuccessListener(OdidListener(odidFuture))
                .addOnFailureListener(OdidListener(odidFuture))
            odidFuture.task
        } else null

    /**
     * The caller gets no result back: both sign-out listeners are empty, and nothing happens when
     * the check fails.
     */
    override fun signOut(context: Context) {
        if (BillingUtils.isAvailable(context)) AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .createParams().let { signInParams ->
                AccountAuthManager
                    .getService(context, signInParams)
                    .signOut()
                    .addOnSuccessListener {
                    }
                    .addOnFailureListener {
                    }
            }
    }
}
