// Stand-in for Play services' listener-call runnables (complete, failure, success) under an invented name:
// calls the listener, under the call's lock, unless it was cleared.
package runners

import task.impl.ListenerCall
import task.impl.TaskImpl
import tasks.CompleteListener
import tasks.FailureListener
import tasks.SuccessListener

class TaskRunnable(val call: ListenerCall, val task: TaskImpl, val kind: Int, val unused: Boolean) : Runnable {
    override fun run() {
        synchronized(call.lock) {
            val listener = call.listener ?: return
            when (kind) {
                5 -> (listener as CompleteListener).onComplete(task)
                6 -> (listener as FailureListener).onFailure(task.exception!!)
                else -> (listener as SuccessListener).onSuccess(task.result)
            }
        }
    }
}
