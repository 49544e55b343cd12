/*
 * Wraps one of two SessionListener calls as a Runnable that passes the stored flag and extras
 * through unchanged when it runs.
 */
package tabs.ipc;

import android.os.Bundle;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final SessionListener callback;
    public final boolean flag;
    public final Bundle extras;

    public CallbackRunnable(SessionListener callback, boolean flag, Bundle extras, int type) {
        this.type = type;
        this.callback = callback;
        this.flag = flag;
        this.extras = extras;
    }

    @Override
    public void run() {
        // Type 0 selects onSessionEnded, and every other value, such as 1 or -1, falls through to
        // onVerticalScrollEvent.
        switch (type) {
            case 0:
                callback.onSessionEnded(flag, extras);
                break;
            default:
                callback.onVerticalScrollEvent(flag, extras);
                break;
        }
    }
}
