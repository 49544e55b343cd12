/*
 * Drives ServicePaymentManager through Google Play purchases, with FakeBillingClient as its
 * billing client and a DartMessenger that records what is sent and replies from the test's answers
 * for the payment Flutter API. answer() registers the payment codec and a canned reply for one
 * method. sent() returns the decoded arguments the manager sent to that method. pay() builds a
 * real FragmentActivity, starts a consumable purchase of coins_100 for user u1 and idles until the
 * result callback fires. Tests vary client.details, client.owned and Dart's answers to reach
 * cancel, order failure, missing product, and the handling of an owned, unconsumed purchase.
 */
package app.billing

import androidx.fragment.app.FragmentActivity
import app.pay.ManagerListener
import app.pay.OrderProviderFactory
import app.pay.PayCode
import app.pay.PayPlatform
import app.pay.PayRequest
import app.pay.ProductType
import com.android.billingclient.api.Purchase
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugin.common.BasicMessageChannel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import payment.Channel
import payment.PayOrderResult
import payment.PayRequestResult
import payment.PayResult
import payment.PayStatus
import payment.PayVerifyResult
import payment.PaymentMessageCodec
import payment.ServicePaymentFlutterApi
import session.PaymentSession

@RunWith(RobolectricTestRunner::class)
class ServicePaymentManagerTest {
    /**
     * Each method's channel name is this prefix followed by the method name.
     */
    private val api = "dev.flutter.pigeon.com.digi9.flutter.service.payment.ServicePaymentPluginFlutterApi."
    /**
     * PaymentSession.api is static, so each test instance points it at its own messenger as the
     * messenger is built.
     */
    private val messenger = DartMessenger().also { PaymentSession.api = ServicePaymentFlutterApi(it) }
    private val client = FakeBillingClient()
    private val completed = mutableListOf<String>()
    /**
     * Only completed order ids are kept; the other callbacks are ignored.
     */
    private val manager = ServicePaymentManager(RuntimeEnvironment.getApplication(), OrderProviderFactory(), object : ManagerListener {
        override fun onLog(platform: PayPlatform, msg: String) {}
        override fun onManagerFail(platform: PayPlatform) {}
        override fun onPurchaseComplete(userId: String, orderId: String) { completed += orderId }
        override fun onPaySuccessAnalytics(platform: PayPlatform, price: String?) {}
    }).apply { useClient(client) }

    /**
     * The payment codec has to be registered before replying so that the result objects encode. A
     * one-element list is a success reply, while a three-element list is an error.
     */
    private fun answer(method: String, value: Any?) {
        messenger.useCodec(api + method, PaymentMessageCodec.PAYMENT_CODEC)
        messenger.answers[api + method] = listOf(value)
    }

    private fun pay(): PayRequestResult {
        // launchBillingFlow needs a live activity, so one is set up for each call.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var out: PayRequestResult? = null
        manager.start(PayRequest(PayPlatform.Google, ProductType.Consume, "u1", "coins_100", null, "coins", false) { out = it.getOrThrow() }, activity)
        // If no result arrives within the rounds, out!! throws here.
        idleUntil { out != null }
        return out!!
    }

    /**
     * Each sent entry is [channel name, decoded argument list].
     */
    private fun sent(method: String) = messenger.sent.filter { it[0] == api + method }.map { it[1] as List<*> }

    @Test
    fun cancelledPurchaseAfterTheOrderFromDart() {
        // The product is known, so the flow goes on to createOrder.
        client.details = listOf(productDetails("coins_100"))
        // Code 0 with order id "order-1", so Dart's order counts as created.
        answer("createOrder", PayOrderResult("order-1", "0.99", null, 0, null))
        // The fake's default launch code, USER_CANCELED, becomes CANCEL.
        assertEquals(PayStatus.CANCEL, pay().status)
        // createOrder gets the channel's raw value and the request's "coins" string.
        assertEquals(listOf(Channel.GOOGLE.raw, "coins"), sent("createOrder").single())
    }

    @Test
    fun createOrderFailingEndsInFail() {
        client.details = listOf(productDetails("coins_100"))
        // A non-zero code, here 7, makes the order fail even though a message is present.
        answer("createOrder", PayOrderResult(null, null, null, 7, "no stock"))
        val result = pay()
        assertEquals(PayStatus.FAIL, result.status)
        assertTrue(result.message, result.message!!.startsWith("payCode:FAIL_API_CREATE_ORDER"))

        // Dart's handler fails: its error list is a failure too.
        messenger.answers[api + "createOrder"] = listOf("err", "no order", null)
        assertEquals(PayStatus.FAIL, pay().status)
    }

    @Test
    fun unknownProductEndsInFailWithItemUnavailable() {
        // With no details set, the product query answers 4.
        val result = pay()
        // The Billing response code 4 is carried into the result as its code; the message is
        // checked below.
        assertEquals(PayRequestResult(PayStatus.FAIL, 4, result.message), result)
        assertTrue(result.message!!.startsWith("payCode:FAIL_GET_PRODUCT_DETAIL"))
    }

    @Test
    fun ownedPurchaseGoesThroughVerifyAndConsumeWithDart() {
        // Makes GoogleApiAvailability report SUCCESS for the check below.
        installPlayServices()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        // The profile id "order-9" is the order id sent on to Dart for verifying and consuming.
        client.owned = listOf(Purchase(
            """{"orderId":"GPA.1","packageName":"p","productId":"coins_100","purchaseTime":1,"purchaseState":0,"purchaseToken":"tok",""" +
                """"obfuscatedAccountId":"u1_prod","obfuscatedProfileId":"order-9","acknowledged":false}""", "sig"))
        // Verify answers code 1; consume answers code 3 with "refused".
        answer("verifyOrder", PayVerifyResult(1, 0, null))
        answer("consumeOrder", PayResult(3, "refused"))
        // Returns true here, with one owned, unacknowledged purchase pending.
        assertTrue(runBlocking { manager.checkNoConsumePurchase("test") })
        // The consume call to Dart comes after the check returns, so the test waits for it.
        idleUntil { sent("consumeOrder").isNotEmpty() }
        assertEquals("order-9", (sent("verifyOrder").single()[1] as Map<*, *>)["orderId"])
        // The consume request carries the order id and consumeType 1.
        assertEquals(mapOf("orderId" to "order-9", "consumeType" to 1), sent("consumeOrder").single()[1])
        // Dart refused, so neither the client consumed anything nor did the listener hear of a
        // completed purchase.
        assertEquals(listOf<String>(), client.consumed + completed)
    }

    @Test
    fun billingCodesMapToPayCodes() {
        // Billing code 0 maps to OK and 1 to USER_CANCEL.
        assertEquals(PayCode.OK, BillingCodes.fromResponseCode(0))
        assertEquals(PayCode.USER_CANCEL, BillingCodes.fromResponseCode(1))
        // 3, BILLING_UNAVAILABLE, has its own pay code.
        assertEquals(PayCode.FAIL_BILLING_UNAVAILABLE, BillingCodes.fromResponseCode(3))
        // 9 is not one of Play Billing's response codes, and it falls through to ERROR.
        assertEquals(PayCode.ERROR, BillingCodes.fromResponseCode(9))
    }
}
