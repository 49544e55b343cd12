package app.huawei.auth

import com.google.android.gms.tasks.TaskCompletionSource
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.opendevice.OdidResult

/** Sets the ODID future once: the ODID on success, null on failure (the device id then comes from its next source). */
class OdidListener(private val future: TaskCompletionSource<String?>) : OnSuccessListener<OdidResult>, OnFailureListener {
    override fun onSuccess(result: OdidResult) {
        // trySetResult ignores a second outcome, so whichever of success or failure arrives first
        // wins.
        future.trySetResult(result.id)
    }

    override fun onFailure(e: Exception) {
        future.trySetResult(null)
    }
}
