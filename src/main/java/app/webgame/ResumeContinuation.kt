/*
 * Checks that code is a Number and msg a String, then resumes the continuation according to kind:
 * 0 with a PayResult of code -1, 1 with null, and any other kind with a PayResult holding code as
 * an Int.
 */
package app.webgame

import app.pay.PayResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ResumeContinuation(
    private val continuation: Continuation<PayResult?>,
    private val kind: Int
) : (Any?, Any?) -> Any {
    override fun invoke(code: Any?, msg: Any?): Any {
        when (kind) {
            0 -> (code as Number).toInt().also { msg as String }.also { continuation.resume(PayResult(code =  -1)) }
            1 -> (code as Number).toInt().also { msg as String }.also { continuation.resume(null) }
            else -> (code as Number).toInt().also { msg as String }.also { continuation.resume(PayResult(code =  it)) }
        }
        return Unit
    }
}
