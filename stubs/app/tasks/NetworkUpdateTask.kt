// Stand-in for connectivity_plus' event runnable under an invented name: sends transport names to the monitor's sink.
package app.tasks

import app.monitor.NetworkMonitor

class NetworkUpdateTask(val kind: Int, val owner: Any?, val value: Any?) : Runnable {
    override fun run() {
        (owner as NetworkMonitor).events.success(value)
    }
}
