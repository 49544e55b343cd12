package app.hotgame

import android.webkit.JavascriptInterface

/** The Hotgame page's JS object JsBridge: ready() when the game is ready, close() when it asks to close. (The page's method names are Dart's web side's; these are chosen.) */
class JsBridgeObject(private val onReady: () -> Unit, private val onClose: () -> Unit) {
    @JavascriptInterface
    fun ready() {
        onReady()
    }

    @JavascriptInterface
    fun close() {
        onClose()
    }
}
