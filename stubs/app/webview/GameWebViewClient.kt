// Placeholder for the project's app/webview/GameWebViewClient.kt, which waits in pending/ for the game fragments and PageState: shows the hidden page when loaded. Delete this file when that one comes back.
package app.webview

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import webagent.BaseWebViewClient

class GameWebViewClient(private val owner: WebFragment) : BaseWebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        if (owner.mWebConfig.hideUntilLoaded) {
            (owner.mBinding.parent as FrameLayout).visibility = View.VISIBLE
        }
    }
}
