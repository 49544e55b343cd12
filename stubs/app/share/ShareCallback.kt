// Stand-in for a library's permission check callback under an invented name.
package app.share

import android.content.Context

interface ShareCallback {
    fun checkPermission(context: Context, name: String): Int

    fun checkPermissionWithFlag(context: Context, name: String, flag: Boolean): Int
}
