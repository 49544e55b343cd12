// Stand-in for Facebook SDK's application context: the SDK is never initialized here, so there is none
// unless a caller sets it.
package app.profile

import android.content.Context

object ContextProvider {
    @JvmStatic var context: Context? = null

    @JvmStatic
    fun getApplicationContext(): Context = checkNotNull(context) { "The SDK has not been initialized" }

    @JvmStatic
    fun get(): Context = getApplicationContext()
}
