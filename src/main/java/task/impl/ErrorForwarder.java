package task.impl;

/**
 * Settles its target task as failed whether it is reached through completion or through success.
 */
public final class ErrorForwarder implements tasks.SuccessListener, tasks.CompleteListener {

    public final TaskImpl task;

    public ErrorForwarder(TaskImpl task) {
        this.task = task;
    }

    @Override
    public final void onComplete(tasks.Task2 completedTask) {
        // always fails the task with a NullPointerException
        try {
            throw null;
        } catch (Exception exception) {
            this.task.fail(exception);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // always fails the task with a NullPointerException
        try {
            throw null;
        } catch (Exception exception) {
            this.task.fail(exception);
        }
    }
}
