// Stand-in for AgentWeb's PreAgentWeb (createAgentWeb/ready): builds a real WebView in a frame inside the builder's container and wires the client chains.
package bridge

import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import webagent.EvaPlayerMode
import webagent.IndicatorView
import webagent.MeshGameLoader

class BuildStep(val target: Any, val kind: Int) {
    var controller: Any? = null
    var isUseable = false

    fun build(): BuildStep {
        val b = target as EvaPlayerMode
        val ctx = b.activity
        val webView = b.webView ?: WebView(ctx)
        val frame = FrameLayout(ctx)
        frame.addView(webView, FrameLayout.LayoutParams(-1, -1))
        val indicator = if (b.enableIndicator) IndicatorView(ctx).also {
            frame.addView(it, FrameLayout.LayoutParams(-1, (3 * ctx.resources.displayMetrics.density).toInt()))
        } else null
        b.container.addView(frame, b.layoutParams ?: ViewGroup.LayoutParams(-1, -1))
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        val head = b.clientHeader
        if (head != null) {
            b.clientTail.delegate = b.webViewClient
            webView.webViewClient = head
        } else {
            webView.webViewClient = b.webViewClient ?: WebViewClient()
        }
        webView.webChromeClient = b.chromeHeader ?: WebChromeClient()
        controller = MeshGameLoader(webView, frame, indicator, b.securityType)
        return this
    }

    /**
     * Here ready only marks the step usable, while AgentWeb's ready also applies the web settings,
     * clients and JavaScript objects to the WebView.
     */
    fun ready(): BuildStep {
        isUseable = true
        return this
    }
}
