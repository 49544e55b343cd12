// Stand-in for media3's VideoRendererEventListener.EventDispatcher.
package events

import android.os.Handler

class EventDispatcher(@JvmField val handler: Handler?)
