/*
 * Listens to the environment-ready task and passes each success result to the billing client's
 * onEnvReady. Failures go to handleException with both callbacks null, so nothing is reported.
 */
package app.webgame

import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.IsEnvReadyResult

class EnvReadyListener(
    private val billingClient: HuaweiBillingClient
) : OnSuccessListener<IsEnvReadyResult>, OnFailureListener {
    override fun onFailure(exception: Exception) {
        HuaweiBillingClient.handleException(
            exception,
            null,
            null,
        )
    }

    override fun onSuccess(result: IsEnvReadyResult?) {
        billingClient.onEnvReady(result!!)
    }
}
