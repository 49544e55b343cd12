// Stand-in for AgentWeb's MiddlewareWebClientBase: a WebViewClient that hands each callback to its delegate (the next link of the chain).
package webagent;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Only these four callbacks reach the delegate; AgentWeb's middleware base also forwards most
 * other WebViewClient callbacks.
 */
public class BaseWebViewClient extends WebViewClient {
    public WebViewClient delegate;
    public BaseWebViewClient nextClient;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (delegate != null) delegate.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return delegate != null && delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (delegate != null) delegate.onReceivedError(view, request, error);
    }
}
