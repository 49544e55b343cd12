package push

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.push.PushService

/**
 * Keeps PushService's count of started activities (its head), which picks the foreground or the
 * background push sound.
 */
class PushLifecycleCallbacks(private val service: PushService, private val kind: Int) : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {
        // Started and stopped calls pair up, so the count stays above zero while any activity is
        // started.
        service.head++
    }

    override fun onActivityStopped(activity: Activity) {
        // Each stop undoes one start, so the count is back at zero once every activity has
        // stopped.
        service.head--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
