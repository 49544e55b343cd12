// Stand-in for Room's transaction runner under an invented name: runs the block in a database transaction.
package transactions

import workmanager.InvalidationBlock

object TransactionExecutor {
    fun runInTransaction(block: InvalidationBlock) = block.database.runInTransaction(block)
}
