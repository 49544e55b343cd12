// Stand-in for AgentWeb's DefaultWebClient end of the chain: the old-style load error (code, description, URL) is passed to onLoadError.
package webagent;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LegacyWebViewClient extends WebViewClient {
    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        onLoadError(view, errorCode, description, failingUrl);
    }

    public void onLoadError(WebView view, int errorCode, String description, String failingUrl) {}
}
