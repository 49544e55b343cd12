/*
 * Runs a runnable according to mode. Modes 0 and 3 post it to a Handler on the main looper, mode 2
 * runs it at once on the caller's thread, and mode 1 or any other value starts a new thread for
 * it. A new Handler or Thread is created on every call.
 */
package task.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {

    public final int mode;

    public ThreadExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(runnable);
                break;
            case 1:
                Thread thread = new Thread(runnable);
                thread.start();
                break;
            case 2:
                runnable.run();
                break;
            case 3:
                handler = new Handler(Looper.getMainLooper());
                handler.post(runnable);
                break;
            default:
                runnable.getClass();
                thread = new Thread(runnable);
                thread.start();
        }
    }

}
