package app.odid

import android.content.Context
import com.google.android.gms.tasks.Task

/** Service that reads the Huawei ODID; registered in ServiceRegistry only where HMS is present. */
interface HuaweiOdidProvider {
    fun huaweiODID(context: Context): Task<String>
}
