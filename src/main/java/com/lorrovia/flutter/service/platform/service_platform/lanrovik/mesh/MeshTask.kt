/*
 * Casts an untyped target to the type each kind expects and runs that kind's action on it. A
 * target of the wrong type throws ClassCastException. Kind 0 is the destroy path from
 * MeshJsBridge. The others handle work enqueueing, job cleanup, a provider name, a result check, a
 * timer restart, a network update, an auth call and an app relaunch. Kinds 3, 4, 6 and 7 return a
 * value, and the rest return Unit.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import android.app.Activity
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Build
import enqueue.EnqueueUtils
import io.flutter.plugins.videoplayer.u97e_2
import jobs.JobSchedulerHelper
import jobs.JobSchedulerProvider
import network.NetworkRequesterHolder
import result.JavaScriptFunction
import runner.EnqueueRunner
import state.NavigationEvent
import timer.MeshTaskHolder
import update.NetworkUpdateTask
import work.Schedulers
import work.WorkContinuation
import work.WorkItem

// Runs one of several actions on the target, picked by kind
class MeshTask(val target: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                with(target as MeshGameFragment) {
                    // destroy arrives on the WebView bridge thread, where setValue would throw, so
                    // postValue is used. Observers still receive Closed on the main thread.
                    gameViewModel.stateLiveData.postValue(NavigationEvent.Closed)
                }
            }
            1 -> {
                val workContinuation = target as WorkContinuation
                // An id that also shows up among the prerequisites means a cycle
                val visited = HashSet<String>()
                visited.addAll(workContinuation.ids)
                val prerequisiteIds = WorkContinuation.prerequisitesFor(workContinuation)
                var hasCycles = false
                for (id in visited) {
                    if (prerequisiteIds.contains(id)) {
                        hasCycles = true
                        break
                    }
                }
                if (!hasCycles) {
                    visited.removeAll(workContinuation.ids)
                }

                // Throws IllegalStateException naming the continuation before any database work
                // begins.
                check(!hasCycles) {
                    String.format(
                        "WorkContinuation has cycles (%s)",
                        workContinuation
                    )
                }

                val workManagerImpl = workContinuation.workManagerImpl
                val workDatabase = workManagerImpl.workDatabase
                val taskExecutor = workManagerImpl.taskExecutor
                // Enqueueing and processing share one transaction, which is marked successful only
                // after both return. An exception in either makes endTransaction roll both back.
                workDatabase.beginTransaction()
                val needsScheduling = try {
                    EnqueueUtils.enqueueContinuation(workDatabase, taskExecutor, workContinuation)
                    val scheduled = EnqueueRunner.processContinuation(workContinuation)
                    workDatabase.setTransactionSuccessful()
                    scheduled
                } finally {
                    workDatabase.endTransaction()
                }
                // Scheduling happens only after the transaction has ended, and only when
                // processContinuation returned true.
                if (needsScheduling) {
                    Schedulers.schedule(
                        taskExecutor,
                        workManagerImpl.workDatabase,
                        workManagerImpl.schedulers
                    )
                }
            }
            2 -> {
                with(target as WorkItem) {
                    // On SDK 34 and above the provider's scheduler is cleared first. The system
                    // scheduler's pending jobs are then cancelled one id at a time, and a null or
                    // empty list skips the loop.
                    if (Build.VERSION.SDK_INT >= 34) {
                        JobSchedulerProvider.getJobScheduler(context).cancelAll()
                    }
                    val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
                    val pending = JobSchedulerHelper.getPendingJobs(context, jobScheduler)
                    if (pending != null && !pending.isEmpty()) {
                        for (info in pending) {
                            JobSchedulerHelper.cancelJob(jobScheduler, info.id)
                        }
                    }
                    val workSpecDao = workDatabase.workSpecDao()
                    val db = workSpecDao._db

                    db.assertNotSuspendingTransaction()
                    val lock = workSpecDao.lock
                    // The statement is released in the outer finally even if the transaction
                    // throws. The transaction commits only when run() returns normally.
                    val stmt = lock.㨲()
                    try {
                        db.beginTransaction()
                        try {
                            stmt.run()
                            db.setTransactionSuccessful()
                        } finally {
                            db.endTransaction()
                        }
                    } finally {
                        lock.მ(stmt)
                    }
                    Schedulers.schedule(taskExecutor, workDatabase, schedulers)
                }
            }
            3 -> {
                // Returns the packageName with ".flutter.share_provider" appended, for example
                // "com.example.app.flutter.share_provider".
                return (target as u97e_2).ᄗ().packageName + ".flutter.share_provider"
            }
            4 -> {
                with(target as JavaScriptFunction) {
                    // Only resultCode 0 gives true; every other code, negative ones included,
                    // gives false.
                    return resultCode == 0
                }
            }
            5 -> {
                with(target as MeshTaskHolder) {
                    // The timer starts only while running is true, and a null timer is skipped.
                    if (this.running)
                        timer?.start()
                }
            }
            6 -> {
                return NetworkUpdateTask.execute(target as NetworkUpdateTask)
            }
            7 -> {
                with(target as NetworkRequesterHolder) {
                    // Returns null without calling auth when the LiveData holds no value.
                    return liveData.value?.auth()
                }
            }
            else -> {
                // Any unlisted kind, negative ones included, ends here and relaunches the app's
                // own launch intent. setPackage(null) removes the package restriction, and
                // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing launch activity.
                with(target as Activity) {
                    val launchIntent =
                        packageManager.getLaunchIntentForPackage(packageName)?.apply {
                            setPackage(null)
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                    startActivity(launchIntent)
                }
            }
        }
        return Unit
    }
}
