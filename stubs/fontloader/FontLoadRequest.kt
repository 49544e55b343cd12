// Stand-in for EmojiCompat's font request loader under an invented name (DispatchRunnable kind 10, unreached).
package fontloader

import android.content.Context
import fonts.FontInfo

abstract class FontLoadRequest(@JvmField val context: Context) {
    interface Callback {
        fun onSuccess(metadataRepo: Any?)
        fun onError(t: Throwable)
    }

    @JvmField val lock = Any()
    @JvmField var callback: Callback? = null

    abstract fun fetchFonts(): FontInfo

    fun cleanup() {
        synchronized(lock) { callback = null }
    }
}
