/*
 * Calls ServicePaymentPlugin's host methods over a DartMessenger using PAYMENT_CODEC and reads the
 * first element of each reply list. call marks "no reply yet" with the string none and idles the
 * main looper up to 200 times, 10 ms apart. A reply that arrives from another thread within about
 * two seconds is therefore still seen. Tests check isAvailable per channel and that a Google pay
 * request fails when billing cannot connect.
 */
package app.payment

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.Channel
import payment.PayRequest
import payment.PayRequestResult
import payment.PayStatus
import payment.PaymentMessageCodec.Companion.PAYMENT_CODEC
import payment.ProductType

@RunWith(RobolectricTestRunner::class)
class ServicePaymentPluginTest {
    private val prefix = "dev.flutter.pigeon.com.digi9.flutter.service.payment.ServicePaymentPluginHostApi."
    private val messenger = DartMessenger().also {
        ServicePaymentPlugin().onAttachedToEngine(
            FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), it, null, null))
    }

    private fun call(method: String, args: List<Any?>): Any? {
        // The sentinel string cannot be confused with null, which is itself a possible reply.
        var reply: Any? = "none"
        messenger.dispatch(prefix + method, PAYMENT_CODEC.encodeMessage(args)) { bytes: ByteBuffer? ->
            reply = (PAYMENT_CODEC.decodeMessage(bytes) as List<*>)[0]
        }
        // Stops idling as soon as a reply arrives; the remaining iterations do nothing.
        repeat(200) { if (reply == "none") { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        return reply
    }

    @Test
    fun isAvailableCountsOnlyAMissingPlayServicesInstall() {
        // Play services read their version from the manifest's meta-data first (and keep it).
        app.billing.declarePlayServicesVersion()
        // No Play Store here is SERVICE_INVALID (9), not SERVICE_MISSING: available.
        assertEquals(true, call("isAvailable", listOf(Channel.GOOGLE.raw)))
        // Huawei has no registered client; Apple maps to no platform.
        assertEquals(false, call("isAvailable", listOf(Channel.HUAWEI.raw)))
        assertEquals(false, call("isAvailable", listOf(Channel.APPLE.raw)))
    }

    @Test
    fun googlePayEndsInFailWhenBillingIsUnavailable() {
        val request = PayRequest("r1", Channel.GOOGLE, ProductType.CONSUME, "u1", "0.99", "coins", "coins_100", null, false)
        val result = call("pay", listOf(request)) as PayRequestResult
        assertEquals(PayStatus.FAIL, result.status)
        // The failure message starts with the pay code name, so the cause is matched by prefix.
        assertTrue(result.message, result.message!!.startsWith("payCode:FAIL_BILLING_CLIENT_CONNECT_FAIL"))
    }
}
