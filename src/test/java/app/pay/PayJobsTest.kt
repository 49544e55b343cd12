package app.pay

import app.billing.coroutines.PaymentOrderProvider
import app.billing.declarePlayServicesVersion
import app.billing.idleUntil
import io.flutter.embedding.engine.dart.DartMessenger
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.PayOrderResult
import payment.PaymentMessageCodec
import payment.ServicePaymentFlutterApi
import session.PaymentSession

@RunWith(RobolectricTestRunner::class)
class PayJobsTest {
    @Test
    fun orderProviderMapsDartsCreateOrderReply() {
        val messenger = DartMessenger().also { PaymentSession.api = ServicePaymentFlutterApi(it) }
        val channel = "dev.flutter.pigeon.com.digi9.flutter.service.payment.ServicePaymentPluginFlutterApi.createOrder"
        messenger.useCodec(channel, PaymentMessageCodec.PAYMENT_CODEC)
        messenger.answers[channel] = listOf(PayOrderResult("order-1", "0.99", null, 0, null))
        val reply = PaymentSession.scope.async(start = CoroutineStart.UNDISPATCHED) { PaymentOrderProvider(0).createOrder("coins", "coins") }
        idleUntil { reply.isCompleted }
        assertEquals(PayResult(data = PayOrder("order-1", "0.99")), reply.getCompleted())
    }

    @Test
    fun unconsumedCheckOfThePayWorkerEndsWithoutPurchase() {
        declarePlayServicesVersion()
        PayManager2.appContext = RuntimeEnvironment.getApplication()
        // PayWorker.doWork's check: Google scans (billing unavailable here), Huawei has no manager,
        // so it is false and the worker answers failure. (WorkManager itself needs androidx.work.R.)
        assertEquals(false, runBlocking { PayManager2.checkNoConsumeAll("worker check") })
    }
}
