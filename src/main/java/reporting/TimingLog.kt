// Log of the timings recorded for one game session.
package reporting

import timing.Timing

class TimingLog {
    val records = ArrayList<Timing>()

    companion object {
        @JvmStatic
        fun record(log: TimingLog, timing: Timing) {
            synchronized(log.records) { log.records.add(timing) }
        }
    }
}
