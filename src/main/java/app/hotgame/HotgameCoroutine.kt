package app.hotgame

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/** The coroutine the Hotgame page's second JS call starts (a lambda of arity 2 that captures nothing): it logs the call. */
class HotgameCoroutine(arity: Int, completion: Any?) : suspend (CoroutineScope) -> Unit {
    /**
     * scope is not used; each invocation only logs and returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("HotgameWebActivity", "JS call")
    }
}
