/*
 * Creates threads through the platform default factory and names them in one of two modes, chosen
 * by the constructor. The no-argument form numbers threads PlayBillingLibrary-1,
 * PlayBillingLibrary-2 and so on from one shared counter. The named form wraps each task first and
 * gives every thread the same name.
 */
package billing.api;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    // Thread counter in mode 0, fixed thread name in mode 1.
    public final Serializable threadName;
    /**
     * Mode 0 selects numbered names, and any other value takes the fixed-name path in newThread.
     */
    public final int mode;

    public BillingThreadFactory() {
        this.mode = 0;
        this.delegate = Executors.defaultThreadFactory();
        this.threadName = new AtomicInteger(1);
    }

    public BillingThreadFactory(String name) {
        this.mode = 1;
        this.delegate = Executors.defaultThreadFactory();
        this.threadName = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                // The cast holds because only the constructor that stores an AtomicInteger sets
                // mode 0. getAndIncrement keeps numbers distinct across concurrent calls.
                AtomicInteger atomicInteger = (AtomicInteger) this.threadName;
                Thread newThread = this.delegate.newThread(runnable);
                newThread.setName("PlayBillingLibrary-" + atomicInteger.getAndIncrement());
                return newThread;
            default:
                threading.WrappedRunnable wrapped = new threading.WrappedRunnable(runnable, 2);
                Thread newThread2 = this.delegate.newThread(wrapped);
                newThread2.setName((String) this.threadName);
                return newThread2;
        }
    }
}
