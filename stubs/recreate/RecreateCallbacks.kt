// Stand-in for androidx.core's ActivityRecreator lifecycle callbacks under an invented name.
package recreate

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * All callbacks are empty; androidx.core's track the target activity.
 */
class RecreateCallbacks(val activity: Activity) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(a: Activity, b: Bundle?) {}
    override fun onActivityStarted(a: Activity) {}
    override fun onActivityResumed(a: Activity) {}
    override fun onActivityPaused(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
    override fun onActivityDestroyed(a: Activity) {}
}
