/*
 * Runs as a WorkManager coroutine job that calls PayManagerRegistry.checkNoConsumeAll with a fixed
 * reason string and reports its Boolean as the work result.
 */
package com.lorrovia.android.service.pay.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.pay.PayManagerRegistry
import androidx.work.ListenableWorker.Result.failure as ResultFailure
import androidx.work.ListenableWorker.Result.success as ResultSuccess

class PayWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        val result = PayManagerRegistry.checkNoConsumeAll("worker check")
        // True becomes Result.success(); false becomes Result.failure(), which WorkManager records
        // as failed without a retry.
        return if (result) {
            ResultSuccess()
        } else {
            ResultFailure()
        }
    }
}
