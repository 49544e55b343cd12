package app.joy

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/** The coroutine the Joy page's first JS call starts (a lambda of arity 2 that captures nothing): it logs the call. */
class JoyReadyBlock(arity: Int, completion: Any?) : suspend (CoroutineScope) -> Unit {
    /**
     * scope is not used; each invocation only logs the ready call.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("JoyWebFragment", "JS ready")
    }
}
