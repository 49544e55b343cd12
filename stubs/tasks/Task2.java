// Stand-in for Play services' Task under an invented name: the members the task clone (task/impl/TaskImpl)
// implements.
package tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

/**
 * Every listener and continuation method is abstract here; in Play services' Task, any not
 * overridden throws UnsupportedOperationException.
 */
public abstract class Task2 {
    /**
     * The argument is ignored.
     */
    public Task2(int unused) {
    }

    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract Task2 addOnCanceledListener(Activity activity, CanceledListener listener);

    public abstract Task2 addOnCanceledListener(CanceledListener listener);

    public abstract Task2 addOnCanceledListener(Executor executor, CanceledListener listener);

    public abstract Task2 addOnCompleteListener(Activity activity, CompleteListener listener);

    public abstract Task2 addOnCompleteListener(CompleteListener listener);

    public abstract Task2 addOnCompleteListener(Executor executor, CompleteListener listener);

    public abstract Task2 addOnFailureListener(FailureListener listener);

    public abstract Task2 addOnSuccessListener(SuccessListener listener);

    public abstract Task2 continueWith(Continuation2 continuation);

    public abstract Task2 continueWith(Executor executor, Continuation2 continuation);

    public abstract Task2 continueWithTask(Continuation2 continuation);

    public abstract Task2 continueWithTask(Executor executor, Continuation2 continuation);

    public abstract Task2 onSuccessTask(SuccessContinuation2 continuation);

    public abstract Task2 onSuccessTask(Executor executor, SuccessContinuation2 continuation);
}
