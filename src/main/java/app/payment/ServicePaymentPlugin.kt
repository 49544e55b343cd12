/*
 * Connects Dart's payment calls to the platform managers. On engine attach it stores the
 * application context for PayManagerRegistry, creates the Flutter-side api in PaymentSession, and
 * registers the pay and isAvailable handlers. The activity field follows the activity lifecycle,
 * so start receives the current FragmentActivity or null. Each pay request is mapped from the
 * pigeon types to app.pay.PayRequest and answered once, on the main thread, through its completion
 * lambda.
 */
package app.payment

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.pay.PayManager
import app.pay.PayManagerRegistry
import app.pay.PayPlatform
import app.pay.ProductType
import app.zalnotia.ApiHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import payment.Channel
import payment.PayRequest
import payment.PayRequestResult
import payment.PayStatus
import payment.PaymentMessageCodec
import payment.ServicePaymentFlutterApi
import session.PaymentSession

/**
 * Host side of ServicePaymentPluginHostApi: pay (a payment.PayRequest, answered with a
 * PayRequestResult once the platform's manager finishes) and isAvailable (channel raw id, ApiHandler kind 20).
 */
class ServicePaymentPlugin : FlutterPlugin, ActivityAware {
    /**
     * Null while no activity is attached, or when the attached one is not a FragmentActivity;
     * start then gets null.
     */
    private var activity: FragmentActivity? = null
    /**
     * Replies are posted to the main looper, so the channel is answered on the main thread
     * whichever thread the manager finishes on.
     */
    private val main = Handler(Looper.getMainLooper())

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Must be set before a Google manager is built, because GooglePayManager reads appContext
        // with !!.
        PayManagerRegistry.appContext = binding.applicationContext
        PaymentSession.api = ServicePaymentFlutterApi(binding.binaryMessenger)
        val prefix = "dev.flutter.pigeon.com.digi9.flutter.service.payment.ServicePaymentPluginHostApi."
        // The message is a list whose first element is the pigeon PayRequest.
        BasicMessageChannel(binding.binaryMessenger, prefix + "pay", PaymentMessageCodec.PAYMENT_CODEC)
            .setMessageHandler { message, reply ->
                pay((message as List<*>)[0] as PayRequest) { result -> main.post { reply.reply(listOf(result)) } }
            }
        BasicMessageChannel(binding.binaryMessenger, prefix + "isAvailable", PaymentMessageCodec.PAYMENT_CODEC)
            .setMessageHandler(ApiHandler(20))
    }

    private fun pay(request: PayRequest, onResult: (PayRequestResult) -> Unit) {
        // An unknown channel, or a platform with no registered manager, fails at once with code -1
        // and the channel named in the message.
        val platform = platformOf(request.channel)
        val client = platform?.let { PayManager.getClient(it) }
        if (client == null) {
            onResult(PayRequestResult(PayStatus.FAIL, -1, "channel ${request.channel} not supported"))
            return
        }
        // A subscribe offset marks a subscription. The offset then fills the fourth argument and
        // clientProductId moves to the fifth; otherwise clientProductId is fourth and null is
        // fifth. Example: offset "o1" with clientProductId "c1" gives ("o1", "c1"), and no offset
        // gives ("c1", null).
        val subscribe = request.subscribeOffset != null
        // Only SUBSCRIBE maps to Subscribe; every other product type becomes Consume. A failed
        // Result is answered as FAIL with code -1 and the exception's text.
        val payRequest = app.pay.PayRequest(
            platform,
            if (request.productType == payment.ProductType.SUBSCRIBE) ProductType.Subscribe else ProductType.Consume,
            request.userId,
            if (subscribe) request.subscribeOffset else request.clientProductId,
            if (subscribe) request.clientProductId else null,
            request.productId,
            request.isTest,
        ) { result -> onResult(result.getOrElse { PayRequestResult(PayStatus.FAIL, -1, it.toString()) }) }
        client.start(payRequest, activity)
    }

    private fun platformOf(channel: Channel?): PayPlatform? = when (channel) {
        Channel.GOOGLE -> PayPlatform.Google
        Channel.HUAWEI -> PayPlatform.Huawei
        else -> null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the Flutter api is cleared; appContext keeps its value.
        PaymentSession.api = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity as? FragmentActivity
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // A reattach after a configuration change takes the new activity the same way as a first
        // attach.
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onDetachedFromActivity() {
        activity = null
    }
}
