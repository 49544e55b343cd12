/*
 * Creates an auth task from the manager's meldeLor value and the parent activity, awaits it, and
 * resumes resultContinuation with true only when the result is non-null and successful.
 */
package app.webgame

import androidx.fragment.app.FragmentActivity
import huawei.result.HuaweiApiResult
import auth.HuaweiAuthHelper
import hms.await
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal suspend fun checkAuthCoroutine(
    manager: HuaweiPayManager,
    parent: FragmentActivity,
    resultContinuation: Continuation<Any?>,
) {
    val auth = HuaweiAuthHelper.createIntentTask(
        manager.meldeLor,
        parent,
    )

    // A null task skips the await, so the continuation is resumed with false.
    val result: HuaweiApiResult? = if (auth == null) {
        null
    } else {
        auth.await()
    }

    val successful = result != null && result.isSuccess
    resultContinuation.resume(successful)
}
