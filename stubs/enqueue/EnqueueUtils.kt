// Stand-in for androidx.work's EnqueueRunnable.enqueueContinuation under an invented name.
package enqueue

import work.WorkContinuation
import work.WorkDatabase

object EnqueueUtils {
    /**
     * Enqueues nothing; WorkManager writes the work to its database.
     */
    @JvmStatic
    fun enqueueContinuation(db: WorkDatabase, taskExecutor: Any?, continuation: WorkContinuation) {}
}
