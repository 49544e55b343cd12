// Stand-ins for Facebook SDK's app-event queue, logger and remote event service under invented
// names (DispatchTask kinds 9 to 11 and 21, which nothing here builds); listOfOne is the stdlib's
// listOf.
package app.events

import android.os.Bundle
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor

class AccessTokenAppId(val appId: String)

class AppEvent(val name: String)

class SessionEventsState {
    val events = ArrayList<AppEvent>()

    fun addEvent(event: AppEvent) { events.add(event) }
}

enum class FlushBehavior { AUTO, EXPLICIT_ONLY }

enum class FlushReason { EXPLICIT, EVENT_THRESHOLD }

object AppEventQueue {
    class Collection {
        val states = HashMap<AccessTokenAppId, SessionEventsState>()

        fun sessionStateFor(id: AccessTokenAppId): SessionEventsState? = states[id]
        fun eventCount(): Int = states.values.sumOf { it.events.size }
    }

    @JvmField val eventCollection = Collection()
    @JvmField var scheduledFlush: ScheduledFuture<*>? = null
    @JvmField val scheduler = Executors.newSingleThreadScheduledExecutor()
    @JvmField val flushRunnable = Runnable { flush(FlushReason.EXPLICIT) }

    /**
     * Flushing only drops every queued event; the Facebook SDK's flush sends the events to its
     * server on a background executor.
     */
    @JvmStatic fun flush(reason: FlushReason) { eventCollection.states.clear() }
}

class AppEventsLoggerImpl {
    fun logEvent(bundle: Bundle, name: String) {}

    companion object {
        @JvmField val backgroundExecutor = ScheduledThreadPoolExecutor(1)
    }
}

object EventHelpers {
    @JvmStatic fun <T> listOfOne(item: T): List<T> = listOf(item)
    @JvmStatic fun persistEvents(id: AccessTokenAppId, state: SessionEventsState) {}
}
