// Stand-in for a library's permission checks under an invented name: whether this process holds
// the permission (the flag is not read here).
package app.share

import android.content.Context
import android.os.Process

object ShareRegistry {
    @JvmStatic
    fun checkPermission(context: Context, name: String): Int =
        context.checkPermission(name, Process.myPid(), Process.myUid())

    @JvmStatic
    fun checkPermissionWithFlag(context: Context, name: String, flag: Boolean): Int = checkPermission(context, name)
}
