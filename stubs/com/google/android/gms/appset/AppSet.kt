// Stand-in for Google Play services' AppSet API: the task completes with no id, as on a device without Play services.
package com.google.android.gms.appset

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class AppSetIdInfo(val id: String?, val scope: Int)

class AppSetIdClient {
    fun getAppSetIdInfo(): Task<AppSetIdInfo> = Tasks.forResult(AppSetIdInfo(null, 1))
}

object AppSet {
    @JvmStatic
    fun getClient(context: Context): AppSetIdClient = AppSetIdClient()
}
