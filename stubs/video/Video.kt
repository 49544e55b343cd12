// Stand-in for media3's video renderer state, its scaling-mode hook and event dispatcher.
package video

import android.os.Handler
import android.view.Surface
import events.EventDispatcher

interface ResizeMode {
    fun configure()
}

open class VideoRenderer {
    @JvmField var surface: Surface? = null
    @JvmField var eventDispatcher = EventDispatcher(null)
    @JvmField var renderedFirstFrame = false
    @JvmField var mode = 0

    open fun setMode(a: Int, b: Int) { mode = b }
}
