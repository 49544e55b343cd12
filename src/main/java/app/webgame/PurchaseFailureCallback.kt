/*
 * Acts both as a task failure listener and as an activity result callback tied to one product id.
 * With kind 0, failures go to onOwnedPurchasesFailure. With any other kind, the pending pay
 * request stored under the product id is removed and reported with
 * FAIL_BILLING_CLIENT_CONNECT_FAIL. Activity results go to onLaunchBillingResult whatever the
 * kind.
 */
package app.webgame

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback as ResultCallback
import app.pay.PayCode
import com.huawei.hmf.tasks.OnFailureListener

internal class PurchaseFailureCallback(
    private val handler: HuaweiPayManager,
    private val productId: String,
    private val kind: Int
) : OnFailureListener, ResultCallback<ActivityResult> {
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                HuaweiPayManager.onOwnedPurchasesFailure(
                    handler,
                    productId,
                    e,
                )
                return
            }
            else -> {
                val payRequest = handler.getPayRequest(
                    tag = productId,
                    remove = true,
                )
                // If no request is stored under the id, for example because it was already
                // removed, the failure is dropped.
                if (payRequest != null) {
                    handler.onRequestException(
                        payRequest,
                        PayCode.FAIL_BILLING_CLIENT_CONNECT_FAIL,
                        e,
                    )
                }
                return
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        handler.onLaunchBillingResult(
            productId,
            result,
        )
    }
}
