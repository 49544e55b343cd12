package app.joy

import android.webkit.JavascriptInterface

/** The Joy page's JS object JSBridgeService: ready() when the game is ready, close() when it asks to close. (The page's method names are Dart's web side's; these are chosen.) */
class JsBridge(private val onReady: () -> Unit, private val onClose: () -> Unit) {
    @JavascriptInterface
    fun ready() {
        onReady()
    }

    @JavascriptInterface
    fun close() {
        onClose()
    }
}
