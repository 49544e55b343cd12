// Stand-in for AgentWeb's MiddlewareWebChromeBase: a WebChromeClient that hands each callback to its delegate (the next link of the chain).
package webagent;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseChromeClient extends WebChromeClient {
    public WebChromeClient delegate;
    public BaseChromeClient nextChrome;

    public BaseChromeClient(int kind) {}

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (delegate != null) delegate.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return delegate != null && delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
