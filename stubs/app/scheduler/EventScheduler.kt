// Stand-in for datatransport's default scheduler under an invented name (DispatchTask kind 2): the
// registered backends by name, the executor that schedules an encoded event, and the scheduler's logger.
package app.scheduler

import java.util.logging.Logger

class EventScheduler(@JvmField val backends: Map<String, Any?>, @JvmField val marker: Any?) {
    companion object {
        @JvmField val logger: Logger = Logger.getLogger("EventScheduler")
    }
}
