package app.joy

import android.webkit.JavascriptInterface

/** A game page's JS object (JSBridgeService for joy, JsBridge for hotgame, DorvizaAndroid for dorviza): ready() when the game is ready, close() when it asks to close. (The page's method names are the web side's; these are chosen.) */
class JsBridge(private val onReady: () -> Unit, private val onClose: () -> Unit) {
    /**
     * Called on the WebView's JavaScript thread, so onReady and onClose run there, not on the main
     * thread.
     */
    @JavascriptInterface
    fun ready() {
        onReady()
    }

    @JavascriptInterface
    fun close() {
        onClose()
    }
}
