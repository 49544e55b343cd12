package app.webgame

import app.pay.OrderProviderFactory
import app.pay.PayPlatform
import app.pay.PayRequest
import app.pay.ProductType
import app.payment.ServicePaymentHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.PayRequestResult
import payment.PayStatus

@RunWith(RobolectricTestRunner::class)
class HuaweiPayManagerTest {
    @Test
    fun payRequestFailsAsServiceUnavailableWithoutHmsCore() {
        val manager = HuaweiPayManager(RuntimeEnvironment.getApplication(), OrderProviderFactory(), ServicePaymentHelper())
        var result: PayRequestResult? = null
        val request = PayRequest(PayPlatform.Huawei, ProductType.Consume, "user-1", "coins", "coins", null, true) {
            result = it.getOrThrow()
        }
        manager.start(request, null)

        assertFalse(manager.isAvailable())
        assertTrue(request.isFinished)
        assertEquals(PayStatus.FAIL, result!!.status)
        assertEquals(60059L, result!!.code)
        assertTrue(result!!.message!!, result!!.message!!.contains("FAIL_BILLING_CLIENT_CONNECT_FAIL"))
        assertTrue(result!!.message!!, result!!.message!!.contains("the IAP service is unavailable"))
    }
}
