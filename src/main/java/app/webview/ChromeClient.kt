/*
 * Chrome client that WebFragment appends to its chrome client chain. It passes progress updates to
 * the base class and turns down every file chooser request.
 */
package app.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import webagent.BaseChromeClient

class ChromeClient(private val owner: WebFragment) : BaseChromeClient(0) {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        // Returning false means this client will not invoke filePathCallback.
        return false
    }
}
