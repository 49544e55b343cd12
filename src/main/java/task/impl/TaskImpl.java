/*
 * A task settles once, by setResult, fail or setCanceled. Each of these, under lock, marks the
 * task completed, records the outcome, wakes threads waiting on lock and dispatches the queued
 * ListenerCalls through notifyListeners. Listeners added before completion are queued, and those
 * added afterwards are dispatched at once by enqueueListener. The continuation methods create a
 * fresh TaskImpl and attach SuccessForwarder or ErrorForwarder listeners that settle it from this
 * task's outcome. The first settling call wins and later ones are ignored.
 */
package task.impl;

import android.app.Activity;

import androidx.fragment.app.u3050_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

import tasks.DefaultExecutors;

public final class TaskImpl extends tasks.Task2 {

    public final Object lock = new Object();

    /**
     * Pending listener calls; it is set to null after they are dispatched, so it is only used
     * while completed is false.
     */
    public ArrayList listeners;
    public boolean completed;
    /**
     * Volatile as well as written under lock, because ListenerCall.dispatch reads it directly
     * without the lock.
     */
    public volatile boolean canceled;
    public Object result;

    public Exception exception;

    public TaskImpl() {
        super(0);
        listeners = new ArrayList<>();
    }

    /**
     * The settling methods call this while holding lock, so no listener can be queued during the
     * walk. A checked exception from dispatch is rethrown wrapped in a RuntimeException.
     */
    public final void notifyListeners() {
        synchronized (lock) {
            Iterator i = listeners.iterator();
            while (i.hasNext()) {
                ListenerCall call = (ListenerCall) i.next();
                try {
                    call.dispatch(this);
                } catch (RuntimeException re) {
                    throw re;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            listeners = null;
            return;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final Object getResult() {
        synchronized (lock) {
            // A failed task throws its exception wrapped in a RuntimeException. A canceled or
            // unfinished task returns result, which stays null unless setResult ran.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // Example: fail(e) leaves completed true and exception set to e, so this returns
            // false, while setResult(null) makes it return true.
            return completed && !canceled && exception == null;
        }
    }

    /**
     * Ignored once settled; notifyAll wakes threads waiting on lock before listeners are
     * dispatched.
     */
    public final void setCanceled() {
        synchronized (lock) {
            if (!completed) {
                completed = true;
                canceled = true;
                lock.notifyAll();
                notifyListeners();
            }
        }
    }

    /**
     * isComplete is read under the same lock the settling methods hold. So each call is either
     * queued before notifyListeners walks the list or dispatched directly below, never both.
     */
    public final void enqueueListener(ListenerCall listenerCall) {
        boolean complete;
        synchronized (lock) {
            complete = isComplete();
            if (!complete) {
                listeners.add(listenerCall);
            }
        }
        // A direct dispatch here happens outside lock.
        if (complete) {
            listenerCall.dispatch(this);
        }
    }

    @Override
    public final tasks.Task2 addOnCanceledListener(Activity activity, tasks.CanceledListener canceledListener) {
        ListenerCall call = new ListenerCall(DefaultExecutors.instance.executor, canceledListener);
        // The call is also handed to LifecycleCallbacks together with the activity before it is
        // queued.
        LifecycleCallbacks.register(activity, call);
        enqueueListener(call);
        return this;
    }

    @Override
    public final tasks.Task2 addOnCanceledListener(
            tasks.CanceledListener canceledListener) {
        return addOnCanceledListener(DefaultExecutors.instance.executor, canceledListener);
    }

    @Override
    public final tasks.Task2 addOnCanceledListener(Executor executor, tasks.CanceledListener canceledListener) {
        enqueueListener(new ListenerCall(executor, canceledListener));
        return this;
    }

    @Override
    public final tasks.Task2 addOnCompleteListener(Activity activity, tasks.CompleteListener completeListener) {
        ListenerCall call = new ListenerCall(DefaultExecutors.instance.executor, completeListener);
        LifecycleCallbacks.register(activity, call);
        enqueueListener(call);
        return this;
    }

    @Override
    public final tasks.Task2 addOnCompleteListener(
            tasks.CompleteListener completeListener) {
        return addOnCompleteListener(DefaultExecutors.instance.executor, completeListener);
    }

    @Override
    public final tasks.Task2 addOnCompleteListener(Executor executor, tasks.CompleteListener completeListener) {
        enqueueListener(new ListenerCall(executor, completeListener));
        return this;
    }

    @Override
    public final tasks.Task2 addOnFailureListener(tasks.FailureListener failureListener) {
        enqueueListener(new ListenerCall(DefaultExecutors.instance.executor, failureListener));
        return this;
    }

    @Override
    public final tasks.Task2 addOnSuccessListener(tasks.SuccessListener successListener) {
        enqueueListener(new ListenerCall(DefaultExecutors.instance.executor, successListener));
        return this;
    }

    /**
     * The continuation runs on the main thread.
     */
    @Override
    public final tasks.Task2 continueWith(tasks.Continuation2 continuation) {
        return continueWith(DefaultExecutors.instance.executor, continuation);
    }

    /**
     * The new task is settled by SuccessForwarder. It is canceled if this task was canceled;
     * otherwise it gets the continuation's return value, or fails with what the continuation
     * throws.
     */
    @Override
    public final tasks.Task2 continueWith(Executor executor, tasks.Continuation2 continuation) {
        TaskImpl task = new TaskImpl();
        SuccessForwarder successForwarder = new SuccessForwarder(task, continuation);
        addOnCompleteListener(executor, successForwarder);
        return task;
    }

    @Override
    public final tasks.Task2 continueWithTask(tasks.Continuation2 continuation) {
        return continueWithTask(DefaultExecutors.instance.executor, continuation);
    }

    /**
     * ErrorForwarder runs the continuation on completion and settles the new task from the task it
     * returns.
     */
    @Override
    public final tasks.Task2 continueWithTask(Executor executor, tasks.Continuation2 continuation) {
        TaskImpl task = new TaskImpl();
        ErrorForwarder errorForwarder = new ErrorForwarder(task, continuation);
        addOnCompleteListener(executor, errorForwarder);
        return task;
    }

    @Override
    public final tasks.Task2 onSuccessTask(tasks.SuccessContinuation2 successContinuation) {
        return onSuccessTask(DefaultExecutors.instance.executor, successContinuation);
    }

    /**
     * The continuation runs only on success, through ErrorForwarder.onSuccess, on the given
     * executor. A failure is forwarded by SuccessForwarder.onFailure, and cancellation by a
     * u3050_2 listener on the new task; both run on the default executor.
     */
    @Override
    public final tasks.Task2 onSuccessTask(Executor executor, tasks.SuccessContinuation2 successContinuation) {
        TaskImpl task = new TaskImpl();
        ErrorForwarder errorForwarder = new ErrorForwarder(task, successContinuation);
        enqueueListener(new ListenerCall(executor, (tasks.SuccessListener) errorForwarder));
        SuccessForwarder successForwarder = new SuccessForwarder(task, null);
        addOnFailureListener(successForwarder);
        addOnCanceledListener(new u3050_2(task, 20));
        return task;
    }

    /**
     * Ignored once settled; otherwise it stores the exception, wakes waiters and dispatches
     * listeners while still holding lock.
     */
    public final void fail(Exception exception) {
        synchronized (lock) {
            if (!completed) {
                completed = true;
                this.exception = exception;
                lock.notifyAll();
                notifyListeners();
            }
        }
    }

    /**
     * Same pattern as fail; a null value still counts as a successful result for isSuccessful.
     */
    public final void setResult(Object value) {
        synchronized (lock) {
            if (!completed) {
                completed = true;
                result = value;
                lock.notifyAll();
                notifyListeners();
            }
        }
    }

}
