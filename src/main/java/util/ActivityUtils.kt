/*
 * Tells whether an activity is neither finishing nor already destroyed.
 */
package util

import android.app.Activity

object ActivityUtils {
    fun isAlive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
