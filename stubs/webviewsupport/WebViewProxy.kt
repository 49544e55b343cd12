// Stand-in for webview_flutter's WebViewProxy.
package webviewsupport

open class WebViewProxy
