/*
 * Runs an InvalidationBlock, built from the database, the caller's coroutine scope, the table
 * names and the observer, inside TransactionExecutor.runInTransaction. Each invoke builds a fresh
 * block and suspends until that call returns.
 */
package workmanager

import androidx.work.impl.WorkDatabase_Impl
import androidx.room.InvalidationTracker.Observer as TableInvalidationObserver
import kotlinx.coroutines.CoroutineScope
import transactions.TransactionExecutor

class DatabaseInvalidationLambda(
    private val database: WorkDatabase_Impl,
    private val invalidationTableNames: Array<String>,
    private val observer: TableInvalidationObserver
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val block = InvalidationBlock(
            database,
            coroutineScope,
            invalidationTableNames,
            observer,
            null
        )

        TransactionExecutor.runInTransaction(
            block = block
        )
    }
}
