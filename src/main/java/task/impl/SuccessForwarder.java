package task.impl;

/**
 * A canceled source cancels the target; any other completion fails it, and a failure forwards the
 * source's own exception.
 */
public final class SuccessForwarder implements tasks.FailureListener, tasks.CompleteListener {

    public final TaskImpl task;

    public SuccessForwarder(TaskImpl task) {
        this.task = task;
    }

    @Override
    public final void onComplete(tasks.Task2 task) {
        if (((TaskImpl) task).canceled) {
            this.task.setCanceled();
            return;
        }

        // otherwise always fails the task with a NullPointerException
        try {
            throw null;
        } catch (Exception exception) {
            this.task.fail(exception);
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        task.fail(exception);
    }

}
