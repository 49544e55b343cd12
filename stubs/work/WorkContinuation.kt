// Stand-in for androidx.work internals under invented names: WorkContinuationImpl, WorkManagerImpl, WorkDatabase, WorkSpecDao, Schedulers, and the reset-work item (ForceStopRunnable's role).
package work

import android.content.Context

class WorkContinuation(val ids: List<String>, val workManagerImpl: WorkManagerImpl) {
    companion object {
        /**
         * Always empty here; WorkContinuationImpl collects the ids of parent continuations.
         */
        @JvmStatic
        fun prerequisitesFor(continuation: WorkContinuation): Set<String> = emptySet()
    }
}

class WorkManagerImpl(val workDatabase: WorkDatabase, val taskExecutor: Any?, val schedulers: List<Any?>)

open class WorkDatabase {
    val dao = WorkSpecDao(this)
    fun workSpecDao(): WorkSpecDao = dao
    fun assertNotSuspendingTransaction() {}
    fun beginTransaction() {}
    fun setTransactionSuccessful() {}
    fun endTransaction() {}
}

class WorkSpecDao(@JvmField val _db: WorkDatabase) {
    val lock = StatementLock()
}

/** The shared statement of a Room query: 㨲 acquires, მ releases. */
class StatementLock {
    fun 㨲(): Runnable = Runnable {}
    fun მ(statement: Runnable) {}
}

class WorkItem(val context: Context, val workDatabase: WorkDatabase, val taskExecutor: Any?, val schedulers: List<Any?>)

object Schedulers {
    @JvmStatic
    fun schedule(taskExecutor: Any?, workDatabase: WorkDatabase, schedulers: List<Any?>) {}
}
