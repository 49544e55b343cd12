/*
 * Writes error-level log lines under the AppLogger tag; a null message is logged as empty text.
 */
package app.logger

import android.util.Log

internal object AppLogger {
    fun error(msg: String?) {
        Log.e("AppLogger", msg ?: "")
    }
}
