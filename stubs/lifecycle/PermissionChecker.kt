// Stand-in for a library's permission check under an invented name: whether the app holds the permission.
package lifecycle

import android.app.ActivityThread
import android.content.pm.PackageManager

object PermissionChecker {
    @JvmStatic
    fun checkPermission(permission: String): Boolean =
        ActivityThread.currentApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
