// Stand-in for kotlinx.coroutines' BuildersKt under an invented name: ᎍ = launch$default (as Java calls it), ᚻ() = a process-wide scope.
package u3ad0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object u4296_2 {
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @JvmStatic
    fun ᚻ(): CoroutineScope = GlobalScope

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun ᎍ(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
          block: Function2<CoroutineScope, Continuation<Unit>, Any?>, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT,
            block as suspend CoroutineScope.() -> Unit)
}
