// Stand-in for the Sud MGP SDK's load statistics (trace events, timers, report): not rebuilt.
package app.loading

import app.report.ReportBuilder
import app.trace.GameEvent
import java.util.Timer
import org.json.JSONObject

class LoadingState {
    @JvmField val traceEvents = ArrayList<GameEvent>()
    @JvmField var percentReceived: Boolean? = null
    @JvmField var stalled = false
    @JvmField var completed = false
    @JvmField val loadSteps = Timer()
    @JvmField val stages = Timer()
    @JvmField val views = Timer()
    @JvmField var report: ReportBuilder? = null

    fun updateStatus(received: Boolean) {}

    fun reportProgress(event: String, state: JSONObject, progress: Int) {}

    fun clearTimers() {}

    fun finishLoading() {}
}
