// Stand-in for firebase_messaging's ContextHolder (the application context).
package appcontext

import android.content.Context

object ContextHolder {
    @JvmStatic
    lateinit var applicationContext: Context
}
