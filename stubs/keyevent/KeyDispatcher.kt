// Stand-in for Flutter's KeyboardManager under an invented name: redispatches a key event no responder handled.
package keyevent

import android.view.KeyEvent

interface KeyDispatcher {
    fun dispatchKey(event: KeyEvent)
}
