/*
 * Legacy web client installed by WebFragment; load errors pass straight to the base class
 * unchanged.
 */
package app.webview

import android.webkit.WebView

import webagent.LegacyWebViewClient

class WebViewClientImpl(private val owner: WebFragment) : LegacyWebViewClient() {

    override fun onLoadError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onLoadError(view, errorCode, description, failingUrl)
    }
}
