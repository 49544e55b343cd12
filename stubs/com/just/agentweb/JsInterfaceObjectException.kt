// Stand-in for AgentWeb's JsInterfaceObjectException (an added JS interface offers no @JavascriptInterface method).
package com.just.agentweb

class JsInterfaceObjectException(message: String) : IllegalArgumentException(message)
