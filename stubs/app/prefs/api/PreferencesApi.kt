// Stand-in for the shared_preferences plugin's pigeon-generated async API (not served): the host
// interface SharedPreferencesBackend implements, its options and the string-list lookup result.
package app.prefs.api

import java.io.IOException

/** The options every call carries: the preferences file (null: the app's default file). */
class PrefsOptions(val fileName: String?)

/** How a stored string list was written: by this side's list codec, as Dart's JSON, or neither. */
enum class ListEncoding { PLATFORM_ENCODED, JSON_ENCODED, UNEXPECTED_STRING }

data class ListLookupResult(val jsonEncodedValue: String?, val type: ListEncoding)

interface PreferencesApi {
    fun setBool(key: String, value: Boolean, options: PrefsOptions)
    fun setString(key: String, value: String, options: PrefsOptions)
    fun setLong(key: String, value: Long, options: PrefsOptions)
    fun setDouble(key: String, value: Double, options: PrefsOptions)
    fun setEncodedStringList(key: String, value: String, options: PrefsOptions)
    @Throws(IOException::class)
    fun setStringList(key: String, value: List<String>, options: PrefsOptions)
    fun getString(key: String, options: PrefsOptions): String?
    fun getBool(key: String, options: PrefsOptions): Boolean?
    fun getDouble(key: String, options: PrefsOptions): Double?
    fun getLong(key: String, options: PrefsOptions): Long?
    fun getStringList(key: String, options: PrefsOptions): List<String>?
    fun getStringListStatus(key: String, options: PrefsOptions): ListLookupResult?
    fun clearSharedPreferences(allowList: List<String>?, options: PrefsOptions)
    fun getAll(allowList: List<String>?, options: PrefsOptions): Map<String, Any>
    fun getKeys(allowList: List<String>?, options: PrefsOptions): List<String>
}
