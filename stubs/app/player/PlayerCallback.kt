// Stand-in for media3's player listener holder under an invented name (DispatchTask's default kind
// and 28).
package app.player

import app.analytics.AnalyticsEvent
import app.analytics.ListenerEvent
import app.media.MediaState
import app.media.VideoSize

class PlayerCallback(@JvmField val component: Component) {
    interface Analytics {
        fun currentEventTime(): Any?
        fun sendEvent(time: Any?, type: Int, event: AnalyticsEvent)
    }

    interface Listeners {
        fun sendEvent(type: Int, event: ListenerEvent)
    }

    class Player(@JvmField val analytics: Analytics, @JvmField val listeners: Listeners) {
        @JvmField var mediaState: MediaState? = null
        @JvmField var videoSize: VideoSize? = null
    }

    class Component(@JvmField val player: Player)
}
