package app.webgame

import app.pay.ManagerListener
import app.pay.OrderProvider
import app.pay.OrderProviderFactory
import app.pay.PayPayload
import app.pay.PayResult
import com.huawei.hms.iap.entity.InAppPurchaseData
import kotlinx.coroutines.runBlocking
import app.pay.PayPlatform
import app.pay.PayRequest
import app.pay.ProductType
import app.payment.ServicePaymentHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.PayRequestResult
import payment.PayStatus

@RunWith(RobolectricTestRunner::class)
class HuaweiPayManagerTest {
    @Test
    fun payRequestFailsAsServiceUnavailableWithoutHmsCore() {
        // Under Robolectric nothing provides the IAP service, so connecting fails and the request
        // finishes with a FAIL result.
        val manager = HuaweiPayManager(RuntimeEnvironment.getApplication(), OrderProviderFactory(), ServicePaymentHelper())
        var result: PayRequestResult? = null
        // The failure comes back as a result with FAIL status rather than as a thrown error, so
        // getOrThrow returns it.
        val request = PayRequest(PayPlatform.Huawei, ProductType.Consume, "user-1", "coins", "coins", null, true) {
            result = it.getOrThrow()
        }
        manager.start(request, null)
        // The failure is delivered through the main looper, so it must run before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(manager.isAvailable())
        assertTrue(request.isFinished)
        assertEquals(PayStatus.FAIL, result!!.status)
        assertEquals(60059L, result!!.code)
        assertTrue(result!!.message!!, result!!.message!!.contains("FAIL_BILLING_CLIENT_CONNECT_FAIL"))
        assertTrue(result!!.message!!, result!!.message!!.contains("the IAP service is unavailable"))
    }

    @Test
    fun aPurchaseIsReportedToTheServerFirstAndARefusalFailsItUnconsumed() {
        val logs = mutableListOf<String>()
        var sent: Map<String, Any>? = null
        val listener = object : ManagerListener {
            override fun onLog(platform: PayPlatform, msg: String) { logs += msg }
            override fun onManagerFail(platform: PayPlatform) = Unit
            override fun onPurchaseComplete(userId: String, orderId: String) = Unit
            override fun onPaySuccessAnalytics(platform: PayPlatform, price: String?) = Unit
        }
        val factory = object : OrderProviderFactory() {
            override fun createOrderProvider(platform: PayPlatform) = object : OrderProvider {
                override suspend fun createOrder(productId: String, clientProductId: String) = PayResult()
                override suspend fun verifyOrder(orderId: String, payload: String) = PayResult()
                // Records the map the manager sends and answers with a nonzero code, which the
                // manager has to treat as a refusal.
                override suspend fun consumeOrder(map: Map<String, Any>) = PayResult(code = 7, msg = "refused").also { sent = map }
            }
        }
        val manager = HuaweiPayManager(RuntimeEnvironment.getApplication(), factory, listener)
        val json = """{"productId":"coins","purchaseToken":"t1","purchaseState":0}"""
        runBlocking {
            consumePurchaseCoroutine(1, "coins", PayPayload("u1", "o1"), HuaweiPurchaseData(json, "sig", InAppPurchaseData(json)), manager)
        }
        // The order id from the payload is what reaches the server.
        assertEquals("o1", sent!!["orderId"])
        assertTrue(logs.toString(), logs.any { "payCode:FAIL_API_CONSUME_ORDER" in it && "code:7" in it })
        // No success is logged after the refusal, so the purchase stays unconsumed.
        assertFalse(logs.toString(), logs.any { "onPurchaseSuccess" in it })
    }
}
