package session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import payment.ServicePaymentFlutterApi

/** Where the order bridge runs: the Flutter API the payment plugin set, on the main thread. */
object PaymentSession {
    @JvmField
    var api: ServicePaymentFlutterApi? = null

    /**
     * SupervisorJob keeps a failing child from cancelling the other children of this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
