// Stand-in for AgentWeb's posted URL load: loads the URL in the holder's WebView.
package runner

import android.webkit.WebView
import bridge.ContentHolder

class NetworkState(private val holder: ContentHolder, private val url: String, private val kind: Int, private val flag: Boolean) : Runnable {
    override fun run() {
        (holder.content as WebView).loadUrl(url)
    }
}
