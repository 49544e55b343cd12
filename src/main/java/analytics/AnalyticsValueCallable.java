/*
 * Wraps one of two reads on a FirebaseAnalytics instance as a Callable, so it can run on an
 * executor and be awaited through a Future.
 */
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AnalyticsValueCallable implements Callable
{
    public AnalyticsValueCallable(FirebaseAnalytics analytics, int kind)
    {
        this.kind = kind;
        this.analytics = analytics;
    }

    public final int kind;
    public final FirebaseAnalytics analytics;
    @Override
    public final Object call()
    {
        // Only kind 0 picks the first read; every other value, negatives included, takes the
        // default read.
        switch (kind)
        {
            case 0:
                return analytics.㨲.zzl();
            default:
                return analytics.㨲.zzh();
        }

    }
}
