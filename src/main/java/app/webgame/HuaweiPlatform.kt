package app.webgame

import androidx.fragment.app.FragmentActivity
import app.huawei.auth.AuthResultHandler
import app.pay.PayRequest
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.CreatePurchaseIntentReq

/** GameWebLauncher kind 0: with a connected IapClient, asks for the purchase intent of the request's product. */
class HuaweiPlatform {
    private val meldeLor = AuthResultHandler()

    /** The handler one sign-in's result goes to (SilentSignInTask). */
    fun getMeldeLor(): AuthResultHandler = meldeLor

    companion object {
        /**
         * lang, helper and activity are not read. A null request or client gives null.
         */
        internal fun runIapRequest(priceType: Int?, lang: String?, request: PayRequest?, helper: HuaweiPlatform?,
                          activity: FragmentActivity?, client: IapClient?): Any? {
            val req = request ?: return null
            return client?.createPurchaseIntent(CreatePurchaseIntentReq().apply {
                productId = req.productId
                this.priceType = priceType
                // The order id is sent as the developer payload, and it is null when the request
                // has no order.
                developerPayload = req.order?.orderId
            })
        }
    }
}
