// Stand-in for a Flutter plugin's callback (the files name it SandboxCallback) that HuaweiPayManager hands results to; it logs them.
package io.flutter.plugins.webviewflutter

import android.util.Log
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.IsSandboxActivatedResult

/** Logs the outcome of the Huawei IAP sandbox check: kind 18 its result, kind 19 its failure. */
internal class SandboxCallback(private val kind: Int) : OnSuccessListener<IsSandboxActivatedResult>, OnFailureListener {
    override fun onSuccess(result: IsSandboxActivatedResult?) {
        Log.d("HuaweiBillingClient", "isSandboxActivated kind:$kind result:$result")
    }

    override fun onFailure(e: Exception) {
        Log.d("HuaweiBillingClient", "isSandboxActivated kind:$kind failed:$e")
    }
}
