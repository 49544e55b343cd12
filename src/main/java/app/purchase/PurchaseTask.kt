package app.purchase

import app.pay.PayManagerRegistry
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A purchase check started from Dart: every platform's unconsumed purchases go through verify and
 * consume, with the call's first argument as the check's tag.
 */
class PurchaseTask(val platform: String?, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null platform becomes the empty tag; every platform is checked whatever its value.
        PayManagerRegistry.checkNoConsumeAll(platform.orEmpty())
    }
}
