package app.pay

import androidx.fragment.app.FragmentActivity

/**
 * One payment platform's client; getClient finds the registered one in PayManager2.
 */
internal interface PayManager {
    val platform: PayPlatform

    fun isAvailable(): Boolean

    suspend fun checkNoConsumePurchase(tag: String): Boolean

    fun start(payRequest: PayRequest, activity: FragmentActivity?)

    companion object {
        fun getClient(platform: PayPlatform): PayManager? = PayManager2.findProvider(platform)
    }
}
