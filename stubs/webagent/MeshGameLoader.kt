// Stand-in for the AgentWeb instance: the built WebView and its frame, the URL loader, the indicator, the settings, and the JS entry (quickCallJs as callHandler).
package webagent

import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import bridge.ContentHolder
import org.json.JSONArray
import org.json.JSONObject

class MeshGameLoader(webView: WebView, frame: View, indicator: IndicatorView?, mode: SecurityCheck) {
    /** parent: the main-thread Handler, content: the WebView. */
    val urlLoader = ContentHolder(Handler(Looper.getMainLooper()), webView, false)
    val evaController: Indicator? = indicator?.let { Indicator(it) }
    val layers = Layers(frame, webView)
    val settingsHolder = Settings(webView.settings)
    val details = Holder(webView, mode)
    val holder get() = details
    private val bridge = JsBridge(webView)

    fun jsBridge() = bridge

    class Indicator(val view: View)
    class Layers(val top: View, val bottom: View)
    class Settings(val settings: Any)
    class Holder(val webView: Any?, val mode: Any?)

    /** Calls the page function name with the arguments: JSON objects and arrays as they are, anything else as a JS string. */
    class JsBridge(private val webView: WebView) {
        fun callHandler(name: String, vararg args: String) {
            val js = "javascript:" + name + "(" + args.joinToString(",") { if (isJson(it)) it else JSONObject.quote(it) } + ")"
            if (Looper.myLooper() == Looper.getMainLooper()) webView.evaluateJavascript(js, null)
            else webView.post { webView.evaluateJavascript(js, null) }
        }

        private fun isJson(s: String) = try {
            if (s.startsWith("[")) JSONArray(s) else JSONObject(s)
            true
        } catch (e: Exception) {
            false
        }
    }
}
