// Stand-in for the EVA player's file cache helpers under an invented name (what the mp4 file
// source, SharedPreferencesBackend variant 4, calls): the file's md5, and the mp4 type kept per md5
// in the player's preferences (none set here).
package app.media

import android.content.SharedPreferences
import java.io.File
import java.io.IOException
import java.security.MessageDigest

object MediaCache {
    var preferences: SharedPreferences? = null

    fun fileMd5(file: File): String? = try {
        MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
    } catch (e: IOException) {
        null
    }

    fun saveMp4Type(type: Int, name: String, md5: String) {
        preferences?.edit()?.putInt("yyeva_mp4_type_$md5", type)?.apply()
    }
}
