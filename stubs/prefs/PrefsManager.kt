// Stand-in for the Sud game SDK's preferences holder: SharedPreferences of the current application.
package prefs

import android.app.ActivityThread
import android.content.SharedPreferences

class PrefsManager(val preferences: SharedPreferences) {
    companion object {
        @JvmStatic
        fun getInstance(name: String) = PrefsManager(ActivityThread.currentApplication().getSharedPreferences(name, 0))
    }
}
