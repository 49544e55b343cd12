package app.timeout;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/* Timeout watcher:
 * Starts itself on construction and calls onTimeout on the weakly held target
 * if the latch is not counted down within the timeout or the wait is interrupted.
 */
public final class TimeoutWatcher extends Thread {
    /**
     * Held weakly so this thread never keeps the loader reachable; a collected target gets no
     * callback.
     */
    public final WeakReference target;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    /**
     * Written by the watcher thread and not volatile, so readers on other threads have no
     * visibility guarantee.
     */
    public boolean timedOut;

    public TimeoutWatcher(GameLoader target, long timeoutMillis) {
        this.target = new WeakReference(target);
        this.timeoutMillis = timeoutMillis;
        latch = new CountDownLatch(1);
        timedOut = false;
        // Starts the thread last, after every field is assigned.
        start();
    }

    // Notifies the target when the latch is not released in time
    @Override
    public final void run() {
        WeakReference ref = this.target;

        try {
            // await returns false only when the full timeout passes with the latch still at one.
            if (!this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                GameLoader target = (GameLoader) ref.get();
                if (target != null) {
                    target.onTimeout();
                    // Set only after onTimeout returns and only when the target was still alive.
                    this.timedOut = true;
                }
            }
            // Latch released in time or the timeout handled: skip the interrupt path.
            return;
        } catch (InterruptedException e) {
        }

        // An interrupted wait is treated the same as a timeout.
        GameLoader target = (GameLoader) ref.get();
        if (target != null) {
            target.onTimeout();
            this.timedOut = true;
        }
    }
}
