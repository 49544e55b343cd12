// Stand-in for AgentWeb's builder (AgentWeb.with(activity)…): the settings WebFragment gives before building, and its web/chrome client middleware chains.
package webagent;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class EvaPlayerMode {
    public Activity activity;
    public ViewGroup container;
    public ViewGroup.LayoutParams layoutParams;
    public boolean enableIndicator;
    public boolean helperEnabled;
    public SecurityCheck securityType = SecurityCheck.DEFAULT_CHECK;
    public int openMode;
    public BaseWebViewClient clientHeader;
    public BaseWebViewClient clientTail;
    public BaseChromeClient chromeHeader;
    public BaseChromeClient chromeTail;
    /** The client at the end of the web client chain. */
    public WebViewClient webViewClient;
    /** Used instead of a new WebView when set. */
    public WebView webView;
}
