package app.webgame

import androidx.fragment.app.u3039_2

import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper

import async.PendingCall
import auth.SignInFailureListener
import auth.SignInSuccessListener
import flow.FlowSupport
import flow.ValueFlowView
import flowops.FlowTransform
import signin.SignInOutcome
import util.ActivityUtils

class SilentSignInTask(
    val hostHelper: HuaweiPlatform,
    val fragment: u3039_2,
    val completion: PendingCall
) {
    /**
     * Always resumes completion exactly once: true only when the first published outcome reports
     * success, false when there is no live activity.
     */
    suspend fun run() {
        val helper = hostHelper.getMeldeLor()
        val activity = fragment.მ()
        val deferred: ValueFlowView? =
            if (activity != null && ActivityUtils.isAlive(activity)) {
                val newTask = FlowSupport.createState()
                val service = AccountAuthManager.getService(
                    activity,
                    AccountAuthParamsHelper(
                        AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM
                    ).setIdToken().createParams()
                )
                // The listeners are attached before pendingResult is set, so they publish into the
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
                // Stored on the auth helper so the listeners can post the outcome that awaitFirst
                // is waiting for.
                helper.pendingResult = newTask
                ValueFlowView(newTask)
            } else {
                null
            }
        // Waits for the first sign-in outcome published by the listeners
        val result = if (deferred == null) null else FlowSupport.awaitFirst(FlowTransform(deferred, 4)) as SignInOutcome?
        completion.resumeWith(result?.isSuccessful() == true)
    }
}
