// Stand-in for Google Sign-In's Storage: a prefs file with its lock; primary()/secondary() are the saved account and options.
package app.bridge2

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.ReentrantLock

class SignInStorage private constructor(context: Context) {
    @JvmField val lock = ReentrantLock()
    @JvmField val prefs: SharedPreferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE)

    /**
     * Gives the stored string as is; Google Sign-In returns a parsed account.
     */
    fun primary(): Any? = prefs.getString("googleSignInAccount", null)
    fun secondary(): Any? = prefs.getString("googleSignInOptions", null)

    companion object {
        private var instance: SignInStorage? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SignInStorage =
            instance ?: SignInStorage(context.applicationContext ?: context).also { instance = it }
    }
}
