package task.impl;

import androidx.fragment.app.u3050_2;

/**
 * Settles its target task from the task its continuation returns, whether it is reached through
 * completion or through success; what the continuation throws fails the target.
 */
public final class ErrorForwarder implements tasks.SuccessListener, tasks.CompleteListener {

    public final TaskImpl task;
    public final Object continuation;

    public ErrorForwarder(TaskImpl task, Object continuation) {
        this.task = task;
        this.continuation = continuation;
    }

    // A null task from the continuation fails the target with a NullPointerException.
    private void settleFrom(tasks.Task2 next) {
        next.addOnSuccessListener(task::setResult);
        next.addOnFailureListener(new SuccessForwarder(task, null));
        next.addOnCanceledListener(new u3050_2(task, 20));
    }

    @Override
    public final void onComplete(tasks.Task2 completedTask) {
        try {
            settleFrom((tasks.Task2) ((tasks.Continuation2) continuation).then(completedTask));
        } catch (Exception exception) {
            this.task.fail(exception);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            settleFrom(((tasks.SuccessContinuation2) continuation).then(result));
        } catch (Exception exception) {
            this.task.fail(exception);
        }
    }
}
