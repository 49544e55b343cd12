// Stand-in for a library's preferences holder under an invented name (MultiChannelMessenger's
// stored-value role, which nothing here builds).
package app.bridge

import android.content.SharedPreferences

interface PreferenceProvider {
    fun sharedPreferences(): SharedPreferences
}
