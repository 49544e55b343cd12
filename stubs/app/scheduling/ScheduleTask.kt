// Stand-in for datatransport's persist-and-schedule step under an invented name (DispatchTask kind 2). The
// event store and the upload scheduler are not rebuilt: running it stores and schedules nothing.
package app.scheduling

import app.events.TransportContextFactory
import app.scheduler.EventScheduler

class ScheduleTask(val scheduler: EventScheduler, val context: TransportContextFactory, val event: Any?, val kind: Int) : Runnable {
    override fun run() {}
}
