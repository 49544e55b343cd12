// Stand-ins for a futures library's classes under invented names: a settable future for the Huawei
// ODID (ub9e_2.㨲() makes one, ue9f_2 hands out its task, u90c_2 is that task's type) and the
// completer a sign-in result is set on (u3d8e_2.ᄅ), awaited by the caller.
package u4150

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import huawei.result.HuaweiApiResult
import kotlinx.coroutines.CompletableDeferred

typealias u90c_2 = Task<String?>

object ub9e_2 {
    fun 㨲(): TaskCompletionSource<String?> = TaskCompletionSource()
}

fun ue9f_2(future: TaskCompletionSource<String?>): u90c_2 = future.task

class u3d8e_2 {
    val result = CompletableDeferred<HuaweiApiResult>()

    fun ᄅ(value: HuaweiApiResult) {
        result.complete(value)
    }
}
