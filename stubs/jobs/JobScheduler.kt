// Stand-in for androidx.work's SystemJobScheduler helpers under invented names (the job scheduler, pending jobs, cancel).
package jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context

object JobSchedulerProvider {
    @JvmStatic
    fun getJobScheduler(context: Context): JobScheduler =
        context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
}

object JobSchedulerHelper {
    @JvmStatic
    fun getPendingJobs(context: Context, scheduler: JobScheduler?): List<JobInfo>? = scheduler?.allPendingJobs

    @JvmStatic
    fun cancelJob(scheduler: JobScheduler?, id: Int) {
        scheduler?.cancel(id)
    }
}
