// Stand-in for a Facebook SDK event tracker under an invented name.
package app.tracking

import app.listener.ResultListener

interface EventTracker {
    val pendingItems: Collection<Any?>
    fun process(items: ArrayList<Any?>, listener: ResultListener)
}
