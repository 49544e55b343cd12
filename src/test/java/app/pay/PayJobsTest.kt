/*
 * Covers two payment jobs under Robolectric. The first registers a ServicePaymentFlutterApi on a
 * fake DartMessenger whose createOrder channel answers with a fixed PayOrderResult. It checks that
 * PaymentOrderProvider turns that reply into a PayResult holding the order id and price. The
 * second initializes WorkManager by hand, runs PayWorker once and expects it to end FAILED.
 */
package app.pay

import app.billing.coroutines.PaymentOrderProvider
import app.billing.declarePlayServicesVersion
import app.billing.idleUntil
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lorrovia.android.service.pay.worker.PayWorker
import io.flutter.embedding.engine.dart.DartMessenger
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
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
        // PaymentSession.api is shared state and must point at this messenger before createOrder
        // runs.
        val messenger = DartMessenger().also { PaymentSession.api = ServicePaymentFlutterApi(it) }
        val channel = "dev.flutter.pigeon.com.digi9.flutter.service.payment.ServicePaymentPluginFlutterApi.createOrder"
        messenger.useCodec(channel, PaymentMessageCodec.PAYMENT_CODEC)
        messenger.answers[channel] = listOf(PayOrderResult("order-1", "0.99", null, 0, null))
        // UNDISPATCHED runs the body at once on the current thread up to its first suspension;
        // idleUntil then drives the rest.
        val reply = PaymentSession.scope.async(start = CoroutineStart.UNDISPATCHED) { PaymentOrderProvider(0).createOrder("coins", "coins") }
        idleUntil { reply.isCompleted }
        // Only the id and price from the reply end up in PayOrder.
        assertEquals(PayResult(data = PayOrder("order-1", "0.99")), reply.getCompleted())
    }

    @Test
    fun unconsumedCheckOfThePayWorkerEndsWithoutPurchase() {
        // Play services read their version before the worker checks for them, so it is declared
        // first.
        declarePlayServicesVersion()
        val app = RuntimeEnvironment.getApplication()
        // Set before the work is enqueued so code reading PayManagerRegistry.appContext finds the
        // application.
        PayManagerRegistry.appContext = app
        // Robolectric creates no ContentProviders: initialize as the host's startup provider would. Its
        // applicationInfo has no processName, so GreedyScheduler would take this for a secondary process
        // and leave the work ENQUEUED: name the default process.
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        val workManager = WorkManager.getInstance(app)
        val request = OneTimeWorkRequest.Builder(PayWorker::class.java).build()
        workManager.enqueue(request)
        // Polls until the work reaches any finished state, so the wait ends whether the worker
        // succeeds, fails or is cancelled.
        idleUntil { workManager.getWorkInfoById(request.id).get()?.state?.isFinished == true }
        // Google: Play services unavailable here (nothing to scan); Huawei has no manager: failure.
        assertEquals(WorkInfo.State.FAILED, workManager.getWorkInfoById(request.id).get()?.state)
    }
}
