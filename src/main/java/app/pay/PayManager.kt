/*
 * Declares what a payment platform's manager exposes: its collaborators, availability and login
 * checks, starting a purchase, product queries and the unconsumed-purchase scan. Callers look up a
 * manager by platform through getClient.
 */
package app.pay

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * One payment platform's client; getClient finds the registered one in PayManagerRegistry.
 */
internal interface PayManager {
    val context: Context
    val orderProviderFactory: OrderProviderFactory
    val managerListener: ManagerListener
    val platform: PayPlatform

    fun isAvailable(): Boolean

    suspend fun checkNoConsumePurchase(tag: String): Boolean

    fun start(payRequest: PayRequest, activity: FragmentActivity?)

    suspend fun checkLogin(fragment: Fragment?): Boolean

    suspend fun checkLogin(activity: FragmentActivity?): Boolean

    fun launchBilling(activity: FragmentActivity?, payRequest: PayRequest)

    suspend fun queryProductDetail(productType: ProductType, productIds: List<String>): PayResult

    fun subscriptionManager(activity: FragmentActivity?, flow: Any?): Any?

    companion object {
        // Returns null when no manager is registered for the platform. Callers must handle that,
        // as ServicePaymentPlugin.pay does by failing the request.
        fun getClient(platform: PayPlatform): PayManager? = PayManagerRegistry.findProvider(platform)
    }
}
