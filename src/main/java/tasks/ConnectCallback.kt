package tasks

import android.util.Log
import app.webgame.HuaweiBillingClient
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.IsEnvReadyResult

/**
 * The listeners of HuaweiBillingClient.ensureConnected's readiness check: kind 2 runs onConnected
 * with the client on success, kind 3 reports a failure to onError.
 */
internal class ConnectCallback(
    private val billingClient: HuaweiBillingClient,
    private val callback: Any?,
    private val client: IapClient?,
    private val kind: Int,
) : OnSuccessListener<IsEnvReadyResult>, OnFailureListener {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: IsEnvReadyResult?) {
        Log.d("HuaweiBillingClient", "isEnvReady ok kind:$kind")
        // Only kind 2 acts on success, and it needs a non-null client or the !! throws.
        if (kind == 2) (callback as (IapClient) -> Any).invoke(client!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(e: Exception) {
        // Only kind 3 reports a failure; for any other kind, a failure is dropped without a log.
        if (kind == 3) HuaweiBillingClient.handleException(e, callback as ((Int, String) -> Any)?, null)
    }
}
