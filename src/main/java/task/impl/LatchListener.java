/*
 * Counts a CountDownLatch down once on any of cancel, complete, failure or success, letting a
 * thread that awaits doneLatch resume when a task settles. The no-argument constructor makes its
 * own latch with count one. The other constructor takes a caller's latch, so several listeners can
 * count down the same one.
 */
package task.impl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class LatchListener implements tasks.CanceledListener, tasks.FailureListener, tasks.SuccessListener, OnCompleteListener {

    public final CountDownLatch doneLatch;

    public LatchListener() {
        doneLatch = new CountDownLatch(1);
    }

    public LatchListener(CountDownLatch doneLatch) {
        this.doneLatch = doneLatch;
    }

    @Override
    public final void onCanceled() {
        doneLatch.countDown();
    }

    @Override
    public final void onComplete(Task task) {
        doneLatch.countDown();
    }

    @Override
    public final void onFailure(Exception exception) {
        doneLatch.countDown();
    }

    @Override
    public final void onSuccess(Object result) {
        doneLatch.countDown();
    }

}
