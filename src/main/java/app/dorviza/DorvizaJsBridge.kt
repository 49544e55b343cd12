package app.dorviza

import android.webkit.JavascriptInterface

/** The Dorviza page's JS object DorvizaAndroid: ready() when the game is ready, close() when it asks to close. (The page's method names are Dart's web side's; these are chosen.) */
class DorvizaJsBridge(private val onReady: () -> Unit, private val onClose: () -> Unit) {
    @JavascriptInterface
    fun ready() {
        onReady()
    }

    @JavascriptInterface
    fun close() {
        onClose()
    }
}
