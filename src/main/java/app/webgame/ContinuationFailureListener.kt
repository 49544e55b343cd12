package app.webgame

import app.pay.PayResult
import com.huawei.hmf.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a failed Huawei product query (ProductInfoQuery kind 0) with code -1 and the error's message. */
internal class ContinuationFailureListener(
    private val continuation: Continuation<Any?>,
    private val kind: Int
) : OnFailureListener {
    /**
     * kind is not read. An exception with no message resumes with an empty string.
     */
    override fun onFailure(e: Exception) {
        continuation.resume(PayResult(null, -1, e.message ?: ""))
    }
}
