// Stand-in for Google Play services' AppSet API: the task fails with the API not connected, as on a device without Play services.
package com.google.android.gms.appset

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class AppSetIdInfo(val id: String?, val scope: Int)

class AppSetIdClient {
    fun getAppSetIdInfo(): Task<AppSetIdInfo> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Play services not available")))
}

object AppSet {
    @JvmStatic
    fun getClient(context: Context): AppSetIdClient = AppSetIdClient()
}
