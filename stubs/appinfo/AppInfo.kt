// Stand-in for the Sud game SDK's app info: the current process name and its log-tag check.
package appinfo

import android.app.Application

object AppInfo {
    @JvmStatic
    fun processName(): String = Application.getProcessName()

    @JvmStatic
    fun checkTag(tag: String): String = tag
}
