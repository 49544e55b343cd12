/*
 * Tracks timers by work spec id in two maps, one from id to timer and one from id to listener, and
 * guards both with one lock. cancelTimer removes the timer and, only if one was there, logs and
 * removes the listener entry as well.
 */
package workmanager.impl;

import androidx.annotation.NonNull;

import java.util.HashMap;

import app.core.WorkSpecId;
import logging.AppLogger;
import processing.NetworkRequester;

public final class WorkTimer
{

    public static final String TAG = AppLogger.tag("WorkTimer");
    public final HashMap timerMap = new HashMap();
    public final HashMap listenerMap = new HashMap();
    /**
     * HashMap isn't thread-safe, so both maps are read and changed only while holding this lock.
     */
    public final Object lock = new Object();
    public final NetworkRequester listener;

    public WorkTimer(@NonNull NetworkRequester listener)
    {
        this.listener = listener;
    }

    public final void cancelTimer(@NonNull WorkSpecId workSpecId)
    {
        synchronized (lock)
        {
            TimerRunnable timer = (TimerRunnable) timerMap.remove(workSpecId);
            // An id with no timer leaves the listener map untouched and logs nothing.
            if (timer != null)
            {
                AppLogger.get().d(TAG, "Stopping timer for " + workSpecId);
                listenerMap.remove(workSpecId);
            }
        }
    }
}
