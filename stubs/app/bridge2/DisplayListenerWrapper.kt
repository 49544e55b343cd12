// Stand-in for webview_flutter's DisplayListenerProxy wrapper: forwards display events to the listeners it wraps.
package app.bridge2

import android.hardware.display.DisplayManager

class DisplayListenerWrapper(val listeners: List<*>, val manager: DisplayManager, val kind: Int) : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) = listeners.forEach { (it as? DisplayManager.DisplayListener)?.onDisplayAdded(displayId) }
    override fun onDisplayRemoved(displayId: Int) = listeners.forEach { (it as? DisplayManager.DisplayListener)?.onDisplayRemoved(displayId) }
    override fun onDisplayChanged(displayId: Int) = listeners.forEach { (it as? DisplayManager.DisplayListener)?.onDisplayChanged(displayId) }
}
