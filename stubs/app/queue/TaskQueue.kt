// Stand-in for a library's task queue under an invented name: a handler to post to (MultiChannelMessenger's retry,
// and the GMS measurement service's worker queue that app/bridge/DeferredTask enqueues on).
package app.queue

import android.os.Handler

class TaskQueue(@JvmField val executor: Handler) {
    fun enqueue(task: Runnable) {
        executor.post(task)
    }
}
