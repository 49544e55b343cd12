// Stand-in for webview_flutter's WebViewPlatformView (a WebView for Dart).
package io.flutter.plugins.webviewflutter

import android.content.Context
import android.webkit.WebView
import io.flutter.plugin.common.BinaryMessenger

class u2c7e_2(context: Context, val messenger: BinaryMessenger?, val instanceManager: u1709_2) : WebView(context)
