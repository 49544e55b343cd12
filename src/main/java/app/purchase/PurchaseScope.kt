package app.purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope purchase checks started from Dart run in; it outlives the call that starts them. */
object PurchaseScope {
    /**
     * SupervisorJob: one failing check does not cancel the others in this scope.
     */
    val shared = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
