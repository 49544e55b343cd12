package app.huawei.auth

import app.odid.HuaweiOdidProvider as HuaweiServices
import account.AuthResultReceiver
import android.content.Context
import com.huawei.hms.opendevice.OpenDevice
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import app.billing.BillingUtils as HmsAvailability
import u4150.u90c_2
import u4150.ub9e_2
import u4150.ue9f_2

class HuaweiAccountService : HuaweiServices {
    override fun auth(): AuthResultReceiver {
        // A new handler is returned on each call, so listeners are not shared between requests.
        return AuthResultHandler()
    }

    fun hmsAvailable(context: Context) =
        HmsAvailability.isAvailable(context)

    /**
     * Returns null without starting the ODID request when HMS is unavailable.
     */
    override fun huaweiODID(context: Context): u90c_2? =
        if (HmsAvailability.isAvailable(context)) {
            val odidFuture = ub9e_2.㨲()
            // The same future is handed to both the success and the failure listener.
            OpenDevice.getOpenDeviceClient(context).odid
                .addOnSuccessListener(OdidListener(odidFuture))
                .addOnFailureListener(OdidListener(odidFuture))
            ue9f_2(odidFuture)
        } else null

    override fun signOut(context: Context) {
        // Does nothing when HMS is unavailable; the sign-out outcome is ignored because both
        // listeners are empty.
        if (HmsAvailability.isAvailable(context)) AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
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
