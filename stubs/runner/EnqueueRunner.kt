// Stand-in for androidx.work's EnqueueRunnable.processContinuation under an invented name: true when work needs scheduling.
package runner

import work.WorkContinuation

object EnqueueRunner {
    /**
     * Always false here; WorkManager computes it from the continuation.
     */
    @JvmStatic
    fun processContinuation(continuation: WorkContinuation): Boolean = false
}
