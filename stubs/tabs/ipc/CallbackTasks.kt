// Stand-ins for androidx.browser's main-thread runnables of the Custom Tabs callback binder under invented
// names: each hands one transaction's arguments to the CustomTabsCallback.
package tabs.ipc

import android.os.Bundle

class UiTask(val event: Int, val extras: Bundle?, val stub: CallbackStub) : Runnable {
    override fun run() = stub.callback.onNavigationEvent(event, extras)
}

class NamedTask(val stub: CallbackStub, val name: String?, val extras: Bundle?, val kind: Int) : Runnable {
    override fun run() {
        // A null name throws here because of !!, whereas androidx.browser's wrapper hands null on
        // to the callback.
        if (kind == 0) stub.callback.extraCallback(name!!, extras) else stub.callback.onPostMessage(name!!, extras)
    }
}

class SessionEventTask(val kind: Int, val extras: Bundle?, val stub: CallbackStub) : Runnable {
    override fun run() {
        when (kind) {
            0 -> stub.callback.onUnminimized(extras ?: Bundle())
            1 -> stub.callback.onMessageChannelReady(extras)
            2 -> stub.callback.onWarmupCompleted(extras ?: Bundle())
            else -> stub.callback.onMinimized(extras ?: Bundle())
        }
    }
}

class ActivityResizedTask(val stub: CallbackStub, val height: Int, val width: Int, val extras: Bundle?) : Runnable {
    override fun run() = stub.callback.onActivityResized(height, width, extras ?: Bundle())
}

class ActivityLayoutTask(val stub: CallbackStub, val left: Int, val top: Int, val right: Int, val bottom: Int,
                         val state: Int, val extras: Bundle?) : Runnable {
    override fun run() = stub.callback.onActivityLayout(left, top, right, bottom, state, extras ?: Bundle())
}
