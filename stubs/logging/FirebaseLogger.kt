// Stand-in for Play services' Logger (used by Firebase Auth) under an invented name, writing to the Android log.
package logging

import android.util.Log

class FirebaseLogger(val tag: String) {
    fun error(message: String, error: Throwable?, vararg args: Any?) {
        Log.e(tag, String.format(message, *args), error)
    }
}
