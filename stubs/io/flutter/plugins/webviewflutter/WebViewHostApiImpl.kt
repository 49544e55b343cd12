// Stand-in for webview_flutter's WebViewHostApiImpl.WebViewPlatformView (a WebView for Dart).
package io.flutter.plugins.webviewflutter

import android.content.Context
import android.webkit.WebView
import io.flutter.plugin.common.BinaryMessenger

class WebViewHostApiImpl {
    class WebViewPlatformView(context: Context, val messenger: BinaryMessenger?, val instanceManager: InstanceManager) : WebView(context)
}
