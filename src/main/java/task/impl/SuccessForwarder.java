package task.impl;

/**
 * A canceled source cancels the target; any other completion sets it to the continuation's result
 * (or fails it with what the continuation throws), and a failure forwards the source's own exception.
 */
public final class SuccessForwarder implements tasks.FailureListener, tasks.CompleteListener {

    public final TaskImpl task;
    public final tasks.Continuation2 continuation;

    public SuccessForwarder(TaskImpl task, tasks.Continuation2 continuation) {
        this.task = task;
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(tasks.Task2 task) {
        if (((TaskImpl) task).canceled) {
            this.task.setCanceled();
            return;
        }

        try {
            this.task.setResult(continuation.then(task));
        } catch (Exception exception) {
            this.task.fail(exception);
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        task.fail(exception);
    }

}
