/*
 * Runnable that, when run, gets the task queue from the owner binding's container helper, calls
 * WakefulHelper.release on that queue, then enqueues a DeferredAction built from this task with
 * 17. The two long values are only stored here.
 */
package app.bridge;

import app.bridge.ServiceBinding;
import app.queue.TaskQueue;

public final class DeferredTask implements Runnable {
    public final ServiceBinding owner;
    public final long firstValue;
    public final long secondValue;

    public DeferredTask(ServiceBinding owner, long firstValue, long secondValue) {
        this.owner = owner;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        ServiceBinding binding = this.owner;
        WakefulHelper wakefulHelper = (WakefulHelper) ((ServiceContainer) binding.container).helper;
        TaskQueue taskQueue = wakefulHelper.queue;
        WakefulHelper.release(taskQueue);
        // The new action is queued only after release has been called on the same queue.
        taskQueue.enqueue(new DeferredAction(this, 17));
    }
}
