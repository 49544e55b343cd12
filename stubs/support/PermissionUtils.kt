// Stand-in for androidx.core's ActivityCompat permission calls under an invented name: hands on to
// ActivityCompat.
package support

import android.app.Activity
import androidx.core.app.ActivityCompat

object PermissionUtils {
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String?>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)

    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
