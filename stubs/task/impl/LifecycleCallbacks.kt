// Stand-in for Play services' activity lifecycle hook for task listeners: a listener added with an
// activity is cleared when that activity stops.
package task.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle

object LifecycleCallbacks {
    @JvmStatic
    fun register(activity: Activity, call: ListenerCall) {
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStopped(stopped: Activity) {
                if (stopped !== activity) return
                call.clear()
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
    }
}
