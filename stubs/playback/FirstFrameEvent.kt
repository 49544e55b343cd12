// Stand-in for media3's rendered-first-frame event runnable.
package playback

import android.view.Surface
import events.EventDispatcher

class FirstFrameEvent(val dispatcher: EventDispatcher, val surface: Surface?, val renderTimeMs: Long) : Runnable {
    /**
     * Empty here; media3 calls the listener's onRenderedFirstFrame.
     */
    override fun run() {}
}
