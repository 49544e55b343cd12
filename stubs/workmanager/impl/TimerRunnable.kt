// Stand-in for WorkManager's WorkTimer.WorkTimerRunnable under an invented name.
package workmanager.impl

import app.core.WorkSpecId

class TimerRunnable(val timer: WorkTimer, val id: WorkSpecId) : Runnable {
    /**
     * Does nothing here; WorkManager's version reports the time limit as exceeded.
     */
    override fun run() {}
}
