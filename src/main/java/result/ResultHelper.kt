package result

import android.content.Context

/** The application context, set when ServicePlatformPlugin attaches to an activity. */
object ResultHelper {
    /**
     * Null until ServicePlatformPlugin attaches, so readers must handle null.
     */
    var context: Context? = null
}
