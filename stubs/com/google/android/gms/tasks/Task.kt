// Stand-in for Play services' Task, TaskCompletionSource and Tasks.await: a settable result with a blocking wait.
package com.google.android.gms.tasks

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

open class Task<T> {
    internal val done = CountDownLatch(1)
    @Volatile internal var value: T? = null
    @Volatile internal var error: Exception? = null

    val isComplete: Boolean get() = done.count == 0L
    val result: T? get() = value
    val exception: Exception? get() = error
}

class TaskCompletionSource<T> {
    val task = Task<T>()

    fun setResult(v: T?) {
        task.value = v
        task.done.countDown()
    }

    fun setException(e: Exception) {
        task.error = e
        task.done.countDown()
    }
}

object Tasks {
    @JvmStatic
    fun <T> await(task: Task<T>?, timeout: Long, unit: TimeUnit): T? {
        if (task == null) throw NullPointerException("Task must not be null")
        if (!task.done.await(timeout, unit)) throw TimeoutException("Timed out waiting for Task")
        task.error?.let { throw ExecutionException(it) }
        return task.value
    }
}
