package callback

import app.pay.PayResult
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hmf.tasks.OnSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a Huawei product query (ProductInfoQuery kind 0) with the products, return code and message. */
internal class ContinuationSuccessListener(
    private val continuation: Continuation<Any?>,
    private val kind: Int
) : OnSuccessListener<ProductInfoResult> {
    override fun onSuccess(result: ProductInfoResult) {
        // kind is not read. The return code and message are passed on unchecked, so callers must
        // check them.
        continuation.resume(PayResult(result.productInfoList, result.returnCode, result.errMsg))
    }
}
