// Stand-ins for Firebase's app options and named apps under invented names (DispatchTask kind 10, which
// nothing here builds). Firebase is not served: an initialized app is its name, context and options.
package app.firebase.options

import android.content.Context

class AppOptions(@JvmField val applicationId: String?, @JvmField val apiKey: String?, @JvmField val databaseUrl: String?,
                 @JvmField val measurementId: String?, @JvmField val gcmSenderId: String?, @JvmField val projectId: String?,
                 @JvmField val storageBucket: String?)

object FirebaseRegistry {
    class App(@JvmField val context: Context, @JvmField val name: String, @JvmField val options: AppOptions?)

    private val apps = HashMap<String, App>()

    /**
     * A repeated name replaces the app; Firebase throws IllegalStateException instead.
     */
    @JvmStatic
    fun initialize(context: Context, name: String, options: AppOptions?): App =
        synchronized(apps) { App(context, name, options).also { apps[name] = it } }
}
