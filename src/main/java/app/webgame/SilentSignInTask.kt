package app.webgame

import androidx.fragment.app.Fragment

import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper

import async.PendingCall
import app.huawei.auth.AuthResultCallback as SignInSuccessListener
import app.huawei.auth.SignInFailureListener
import hms.await
import huawei.result.HuaweiApiResult as SignInOutcome
import kotlin.coroutines.resume
import u4150.u3d8e_2 as ValueFlowView
import util.ActivityUtils

class SilentSignInTask(
    val hostHelper: HuaweiPlatform,
    val fragment: Fragment,
    val completion: PendingCall
) {
    /**
     * Always resumes completion exactly once: true only when the first published outcome reports
     * success, false when there is no live activity.
     */
    suspend fun run() {
        val helper = hostHelper.getMeldeLor()
        val activity = fragment.activity
        val deferred: ValueFlowView? =
            if (activity != null && ActivityUtils.isAlive(activity)) {
                val newTask = ValueFlowView()
                val service = AccountAuthManager.getService(
                    activity,
                    AccountAuthParamsHelper(
                        AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM
                    ).setIdToken().createParams()
                )
                // The listeners are attached before the listener is set, so they publish into the
                // state created just above.
                val task = service.silentSignIn()
                task.addOnSuccessListener(SignInSuccessListener(helper, 0))
                    .addOnFailureListener(
                        SignInFailureListener(
                            activity,
                            fragment,
                            service,
                            false,
                            helper
                        )
                    )
                // Stored on the auth helper so the listeners can post the outcome that await is
                // waiting for.
                helper.listener = newTask
                newTask
            } else {
                null
            }
        // Waits for the first sign-in outcome published by the listeners
        val result = if (deferred == null) null else deferred.await() as SignInOutcome?
        completion.resume(result?.isSuccess == true)
    }
}
