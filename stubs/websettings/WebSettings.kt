// Stand-ins for AgentWeb's default settings and JS interface holder under invented names (AgentWeb is not served).
package websettings

import android.webkit.JavascriptInterface
import android.webkit.WebView

/** The default WebSettings (JavaScript and DOM storage on); owner is the AgentWeb instance it serves. */
class WebSettingsManager(marker: Char, kind: Int) {
    @JvmField var owner: Any? = null

    fun apply(view: WebView) {
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
    }
}

class JsInterfaceHolder(kind: Int, flag: Boolean) {
    @JvmField var securityType: Any? = null
    @JvmField var webView: Any? = null

    companion object {
        /** Whether the object offers a method annotated @JavascriptInterface. */
        @JvmStatic
        fun hasJavascriptMethods(value: Any?): Boolean =
            value != null && value.javaClass.methods.any { it.isAnnotationPresent(JavascriptInterface::class.java) }
    }
}
