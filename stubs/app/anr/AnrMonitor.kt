// Stand-in for Facebook SDK's ANR reporting under an invented name: whether it started; no reports are sent here.
package app.anr

import java.util.concurrent.atomic.AtomicBoolean

object AnrMonitor {
    @JvmStatic val started = AtomicBoolean()

    @JvmStatic
    fun sendAnrReports() {}
}
