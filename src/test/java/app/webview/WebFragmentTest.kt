/*
 * Hosts a WebFragment subclass in a FragmentActivity, passes it a WebConfig under the "config"
 * argument, and checks its WebView from load to teardown paths. Because hideUntilLoaded is set,
 * the fragment's root stays invisible until the WebView client reports the page finished. The JS
 * bridge's callHandler becomes evaluated javascript, addJsInterface registers an object on the
 * WebView, and GameWebViewClient cancels an SSL error.
 */
package app.webview

import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.ropa.royaparty.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {
    class PageFragment : WebFragment()
    class Page { @JavascriptInterface fun ready() {} }

    @Test
    fun buildsTheWebViewLoadsTheUrlAndCallsThePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val config = WebConfig("file:///android_asset/x.html").apply { hideUntilLoaded = true }
        val fragment = PageFragment().apply { arguments = Bundle().apply { putParcelable("config", config) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Idling the main looper runs any work the fragment queued while it was created, before
        // the assertions read the view tree.
        shadowOf(Looper.getMainLooper()).idle()

        val container = fragment.requireView().findViewById<FrameLayout>(R.id.web)
        // The WebView sits two levels down: R.id.web's first child is a FrameLayout whose first
        // child is the WebView, so a layout change breaks these casts.
        val webView = (container.getChildAt(0) as FrameLayout).getChildAt(0) as WebView
        assertEquals("file:///android_asset/x.html", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.INVISIBLE, fragment.requireView().visibility)
        shadowOf(webView).webViewClient.onPageFinished(webView, config.url)
        assertEquals(View.VISIBLE, fragment.requireView().visibility)

        fragment.webController!!.jsBridge().callHandler("f", "a")
        // The handler name and its quoted argument come out as one javascript: URL, so "f" with
        // "a" becomes f("a").
        assertEquals("javascript:f(\"a\")", shadowOf(webView).lastEvaluatedJavascript)
        val page = Page()
        fragment.addJsInterface(page, "Page")
        assertSame(page, shadowOf(webView).getJavascriptInterface("Page"))

        // A certificate error cancels the load rather than leaving it pending.
        var cancelled = false
        GameWebViewClient(fragment).onReceivedSslError(webView, object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
        }, SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?, "https://x"))
        assertTrue(cancelled)
    }
}
