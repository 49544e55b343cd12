// Stand-ins for AgentWeb's core under invented names (AgentWeb is not served), for the WebView setup role of
// billing.api.CallbackHolder: the AgentWeb instance (WebHost) with its WebView frame, config flag, progress
// handler, UI controller lookup and default chrome and web clients (each a link of webagent's client chains).
package webcore

import android.webkit.WebView
import androidx.fragment.app.u37cb_2
import com.google.crypto.tink.internal.ud7d_2
import collection.ObjectMap
import support.ClientHandler
import webagent.IndicatorView
import webagent.MeshUnzipLoader
import webagent.SecurityCheck
import websettings.JsInterfaceHolder
import websettings.WebSettingsManager
import java.lang.ref.WeakReference

class WebHost(@JvmField val owner: u37cb_2, @JvmField val webView: WebViewHolder) {
    @JvmField var settings: WebSettingsManager? = null
    @JvmField var listenerManager: WebSettingsManager? = null
    @JvmField var jsInterfaceHolder: JsInterfaceHolder? = null
    @JvmField var securityType: SecurityCheck = SecurityCheck.DEFAULT_CHECK
    @JvmField val javascriptInterfaces = ObjectMap()
    @JvmField var progressController: ProgressController? = null
    @JvmField var permissionHandler: ud7d_2? = null
    @JvmField var chromeClient: webagent.BaseChromeClient? = null
    @JvmField var webViewClient: webagent.BaseWebViewClient? = null
    @JvmField var interceptUrls = false
    @JvmField var timeout = 0
}

/** AgentWeb's config: its log tag, and whether the one-time setup has run. */
object WebLog {
    const val TAG = MeshUnzipLoader.logTag
    @JvmField var flag = false
}

/** The WebView and the progress indicator over it. */
class WebViewHolder(@JvmField val view: WebView, @JvmField val indicator: IndicatorView?)

class ProgressController {
    @JvmField var indicator: IndicatorView? = null
}

/** The UI controller a page's dialogs go through: the WebView's frame when it is one. */
interface UiController

object WebSupport {
    @JvmStatic
    fun uiControllerOf(view: WebView): UiController? = view.parent as? UiController
}

class BaseChromeClient(kind: Int) : webagent.BaseChromeClient(kind) {
    @JvmField var activityRef: WeakReference<*>? = null
    @JvmField var pendingCallback: Any? = null
    @JvmField var pendingRequest: Any? = null
    @JvmField var uiControllerRef: WeakReference<*>? = null
    @JvmField var handler: ClientHandler? = null
    @JvmField var progressController: ProgressController? = null
    @JvmField var showing = false
    @JvmField var permissionHandler: ud7d_2? = null
    @JvmField var webView: WebView? = null
}

class BaseWebViewClient : webagent.BaseWebViewClient() {
    @JvmField var activityRef: WeakReference<*>? = null
    @JvmField var interceptUrls = true
    @JvmField var timeout = 250
    @JvmField var firstLoad = true
    @JvmField var uiControllerRef: WeakReference<*>? = null
    @JvmField var pending: Any? = null
    @JvmField var pendingUrls: MutableSet<*>? = null
    @JvmField var handledUrls: MutableSet<*>? = null
    @JvmField var webView: WebView? = null

    companion object {
        @JvmField var enabledByDefault = true
    }
}
