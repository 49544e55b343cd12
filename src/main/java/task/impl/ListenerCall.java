/*
 * Wraps one task listener with the executor to run it on and a kind code fixed by the constructor
 * used: 0 cancel, 1 complete, 2 failure, 3 success. TaskImpl calls dispatch once the task has
 * settled; dispatch filters by outcome and hands a runnable to the executor. clear drops the
 * listener under lock.
 */
package task.impl;

import java.util.concurrent.Executor;

public final class ListenerCall {

    public final Object lock;
    public final int kind;
    public final Executor executor;

    public Object listener;

    public ListenerCall(Executor executor, tasks.CanceledListener canceledListener) {
        lock = new Object();
        kind = 0;
        listener = canceledListener;
        this.executor = executor;
    }

    public ListenerCall(Executor executor, tasks.CompleteListener completeListener) {
        kind = 1;
        lock = new Object();
        listener = completeListener;
        this.executor = executor;
    }

    public ListenerCall(ThreadExecutor executor, tasks.FailureListener failureListener) {
        kind = 2;
        lock = new Object();
        listener = failureListener;
        this.executor = executor;
    }

    public ListenerCall(Executor executor, tasks.SuccessListener successListener) {
        kind = 3;
        lock = new Object();
        listener = successListener;
        this.executor = executor;
    }

    /**
     * Complete listeners run for any outcome and cancel listeners only when canceled. Failure
     * listeners run only when the task is neither successful nor canceled, and success listeners
     * only when it is successful and not canceled. Example: a task settled by fail reaches kinds 1
     * and 2 only.
     */
    public final void dispatch(TaskImpl task) {
        switch (kind) {
            case 0:
                if (task.canceled) {
                    executor.execute(new CancelRunnable(this, 8));
                }
                break;
            case 1: {
                executor.execute(new runners.TaskRunnable(this, task, 5, false));
                break;
            }
            case 2:
                if (!task.isSuccessful() && !task.canceled) {
                    executor.execute(new runners.TaskRunnable(this, task, 6, false));
                }
                break;
            default:
                if (task.isSuccessful() && !task.canceled) {
                    executor.execute(new runners.TaskRunnable(this, task, 7, false));
                }
        }
    }

    /**
     * Every branch does the same thing: it nulls the listener while holding lock.
     */
    public final void clear() {
        switch (kind) {
            case 0:
                synchronized (lock) {
                    listener = null;
                }
                break;
            case 1:
                synchronized (lock) {
                    listener = null;
                }
                break;
            case 2:
                synchronized (lock) {
                    listener = null;
                }
                break;
            default:
                synchronized (lock) {
                    listener = null;
                }
        }
    }

}
