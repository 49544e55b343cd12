/*
 * A one-argument function object whose behaviour kind selects, so one class can stand in for
 * several callbacks. Kind 0 starts a subscription activity and treats the value as the IAP client.
 * Kind 1 launches a coroutine in the dialog fragment's lifecycle scope to collect view-model
 * state. Any other kind queries all purchases and treats the value as a BillingClient.
 */
package app.webgame

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.platform.BaseFragment
import com.android.billingclient.api.BillingClient
import com.huawei.hms.iap.IapClient
import app.lanrovik.dialog.LanroVikDialogFragment
import app.lanrovik.dialog.collectViewModelState
import pay.PayTask as SubscriptionRequest
import kotlinx.coroutines.launch
import app.billing.ServicePaymentManager

class OrderCallback(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val target = target
        // target and argument must have the types that the chosen kind casts them to, or a
        // ClassCastException is thrown.
        return when (kind) {
            0 -> HuaweiPayManager.startSubscriptionActivity(
                target as FragmentActivity,
                argument as SubscriptionRequest,
                value as IapClient,
            )
            1 -> {
                val owner = value as LifecycleOwner
                val fragment = target as LanroVikDialogFragment
                val baseFragment = argument as BaseFragment
                fragment
                    .lifecycleScope
                    .launch {
                        collectViewModelState(
                            owner,
                            fragment,
                            baseFragment,
                        )
                    }
                // Kind 1 returns Unit as soon as the coroutine is launched, before collection
                // finishes.
                Unit
            }
            else -> ServicePaymentManager.queryAllPurchases(
                target as ServicePaymentManager,
                argument as String,
                value as BillingClient,
            )
        }
    }
}
