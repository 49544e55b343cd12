/*
 * Holds process-wide payment state: a settable context, config and service, an LruCache, and a
 * lazily built provider list holding one GooglePayManager.
 */
package app.pay

import android.content.Context
import app.cache.LruCache
import app.config.PayConfig
import app.service.PayService

internal object PayManagerRegistry {
    var appContext: Context? = null
    var config: PayConfig? = null
    var service: PayService? = null

    // 支付数据
    private val providers: List<PayManager> by lazy {
        listOf(
            GooglePayManager(),
        )
    }

    @JvmField
    val cache = LruCache(23)

    fun findProvider(platform: PayPlatform): PayManager? {
        for (provider in providers) {
            if (provider.platform == platform)
                return provider
        }
        return null
    }

    /**
     * Asks the provider for every PayPlatform without stopping early. The result is true only if
     * each platform has a provider and each provider returns true, so one platform with no
     * provider makes it false.
     */
    suspend fun checkNoConsumeAll(productId: String): Boolean {
        var checkNoConsumePurchase = true
        PayPlatform.entries.forEach {
            val provider = findProvider(it)
            val consumePurchase = provider?.checkNoConsumePurchase(productId) ?: false
            if (!consumePurchase) {
                checkNoConsumePurchase = false
            }
        }
        return checkNoConsumePurchase
    }
}
