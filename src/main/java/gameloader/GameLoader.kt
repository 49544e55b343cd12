package gameloader

import android.util.Log

/**
 * Run by the messaging service before it hands a message on; the Flutter loader it would start
 * lives in the engine, which the plugins reach through the activity, so this only records it.
 */
object GameLoader {
    @JvmStatic
    fun load() {
        // This only logs, so callers must not rely on it to start anything.
        Log.d("GameLoader", "load")
    }
}
