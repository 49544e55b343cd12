// Stand-in for Room's table-invalidation block under an invented name (the suspend lambda that
// workmanager/DatabaseInvalidationLambda builds): registers the observer with the database's invalidation
// tracker.
package workmanager

import androidx.room.InvalidationTracker
import androidx.work.impl.WorkDatabase_Impl
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class InvalidationBlock(
    val database: WorkDatabase_Impl,
    val scope: CoroutineScope,
    val tableNames: Array<String>,
    val observer: InvalidationTracker.Observer,
    val completion: Continuation<*>?,
) : Runnable {
    override fun run() = database.invalidationTracker.addObserver(observer)
}
