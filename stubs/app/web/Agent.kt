// Stand-ins under invented names for AgentWeb's parts that app.bridge.CapabilityMapper's buildAgent wires (no job
// builds an agent): the agent, its builder, web creator, parent layout, layout controller, security types and
// controller, script bridge and config tag.
package app.web

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import java.lang.ref.WeakReference

enum class SecurityType { DEFAULT_CHECK, STRICT_CHECK }

class DefaultSecurityController

object AgentConfig {
    const val TAG = "AgentWeb"
}

class AgentJsBridge {
    @JvmField var agentRef: WeakReference<Agent>? = null
    @JvmField var activityRef: WeakReference<Activity>? = null
}

class Agent {
    @JvmField var javaObjects: Map<String, Any?>? = null
    @JvmField var securityController: Any? = null
    @JvmField var securityType: SecurityType? = null
    @JvmField var webClient: Any? = null
    @JvmField var urlLoader: Any? = null
    @JvmField var downloadListener: Any? = null
    @JvmField var interceptUnknownUrl = false
    @JvmField var urlHandleMode = 0
    @JvmField var eventHandler: Any? = null
    @JvmField var activity: Activity? = null
    @JvmField var webCreator: WebCreator? = null
    @JvmField var progressController: Any? = null
    @JvmField var lifecycle: Any? = null
    @JvmField var jsBinder: Any? = null
    @JvmField var webClientMiddleware: Any? = null
    @JvmField var chromeClientMiddleware: Any? = null
}

class AgentBuilder(@JvmField val activity: Activity) {
    @JvmField var tagType = 0
    @JvmField var parent: ViewGroup? = null
    @JvmField var useIndicator = false
    @JvmField var layoutParams: ViewGroup.LayoutParams? = null
    @JvmField var webView: WebView? = null
    @JvmField var securityType: SecurityType? = SecurityType.DEFAULT_CHECK
    @JvmField var layoutController: LayoutController? = null
    @JvmField var interceptUnknownUrl = true
    @JvmField var webClientMiddleware: Any? = null
    @JvmField var chromeClientMiddleware: Any? = null
}

class WebParentLayout(context: Context) : FrameLayout(context) {
    @JvmField var controller: LayoutController? = null
    @JvmField var errorViewId = -1
    @JvmField var errorLayoutRes = 0

    /**
     * Empty in this stub, so the view is dropped; AgentWeb's parent layout keeps it to show when a
     * page fails to load.
     */
    fun setErrorView(view: View?) {}
}

class LayoutController {
    @JvmField var bound = false

    fun bind(layout: WebParentLayout, activity: Activity) {}
}

class WebCreator {
    @JvmField var created = false
    @JvmField var container: ViewGroup? = null
    lateinit var activity: Activity
    @JvmField var parent: ViewGroup? = null
    @JvmField var useIndicator = false
    @JvmField var index = -1
    @JvmField var layoutParams: ViewGroup.LayoutParams? = null
    @JvmField var indicatorHeight = -1
    @JvmField var webView: WebView? = null

    /**
     * Adds only the web view to the new layout. AgentWeb's creator also adds a progress indicator
     * of the set height when useIndicator is on.
     */
    fun createLayout(): ViewGroup {
        val layout = WebParentLayout(activity)
        val view = webView ?: WebView(activity).also { webView = it }
        layout.addView(view)
        return layout
    }
}
