// Stand-in for AgentWeb's check that an object offers a @JavascriptInterface method.
package core

import android.webkit.JavascriptInterface

object ProductDetails {
    fun hasJavascriptMethod(obj: Any?): Boolean =
        obj != null && obj.javaClass.methods.any { it.isAnnotationPresent(JavascriptInterface::class.java) }
}
