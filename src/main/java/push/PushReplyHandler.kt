package push

import android.util.Log

/** Callback for the outcome of a push handed to Dart; a failure is logged, tagged with [kind]. */
class PushReplyHandler(val kind: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        // Success is ignored; only a failure leaves a trace, logged as a warning.
        result.exceptionOrNull()?.let { Log.w("PushReplyHandler", "push reply failed (kind $kind)", it) }
    }
}
