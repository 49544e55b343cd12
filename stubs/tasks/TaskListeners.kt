// Stand-ins for Play services' task listeners, continuations and TaskExecutors under invented names; the
// main-thread executor is the clone's own (task.impl.TaskPools).
package tasks

import task.impl.TaskPools
import task.impl.ThreadExecutor

fun interface CanceledListener { fun onCanceled() }

fun interface CompleteListener { fun onComplete(task: Task2) }

fun interface FailureListener { fun onFailure(exception: Exception) }

fun interface SuccessListener { fun onSuccess(result: Any?) }

fun interface Continuation2 { @Throws(Exception::class) fun then(task: Task2): Any? }

fun interface SuccessContinuation2 { @Throws(Exception::class) fun then(result: Any?): Task2? }

class DefaultExecutors {
    @JvmField val executor: ThreadExecutor = TaskPools.DEFAULT.mainExecutor

    companion object {
        @JvmField val instance = DefaultExecutors()
    }
}
