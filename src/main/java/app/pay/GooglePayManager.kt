package app.pay

import android.util.Log
import app.billing.ServicePaymentManager

/** The Google Play manager as PayManager2 registers it, on the application context the plugin set. */
internal fun GooglePayManager(): PayManager =
    ServicePaymentManager(PayManager2.appContext!!, OrderProviderFactory(), LogManagerListener)

internal object LogManagerListener : ManagerListener {
    override fun onLog(platform: PayPlatform, msg: String) {
        Log.d("ServicePaymentPlugin", "onLog platform:$platform msg:$msg")
    }

    override fun onManagerFail(platform: PayPlatform) {
        Log.d("ServicePaymentPlugin", "onManagerFail platform:$platform")
    }

    override fun onPurchaseComplete(userId: String, orderId: String) {
        Log.d("ServicePaymentPlugin", "onPurchaseComplete userId:$userId orderId:$orderId")
    }

    override fun onPaySuccessAnalytics(platform: PayPlatform, price: String?) {
        Log.d("ServicePaymentPlugin", "onPaySuccessAnalytics platform:$platform price:$price")
    }
}
