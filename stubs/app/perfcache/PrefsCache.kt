// Stand-in for Firebase Performance's preferences cache under an invented name.
package app.perfcache

import android.content.SharedPreferences

class PrefsCache {
    @JvmField var sharedPreferences: SharedPreferences? = null
}
