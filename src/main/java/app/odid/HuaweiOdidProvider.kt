package app.odid

import account.AuthResultReceiver
import android.content.Context
import com.google.android.gms.tasks.Task

/**
 * The Huawei account services (HuaweiAccountService): the ODID, null where HMS is missing; sign-out;
 * a handler for one sign-in's result. Registered in ServiceRegistry by the auth plugin.
 */
interface HuaweiOdidProvider {
    /**
     * The task is null where HMS is missing; callers must check before awaiting it.
     */
    fun huaweiODID(context: Context): Task<String?>?

    fun signOut(context: Context)

    fun auth(): AuthResultReceiver
}
