/*
 * Base fragment that shows a web page in a WebView built from a WebConfig passed in its arguments.
 * onAttach reads the config, and onCreateView inflates the layout, picks the background color and
 * may hide the root. onViewCreated then builds the WebView with GameWebViewClient and ChromeClient
 * linked into the client chains, loads the config URL and applies settings. Subclasses tune
 * settings through onConfigureSettings and expose objects to page scripts with addJsInterface,
 * which only works once onViewCreated has set webController. onDestroy blanks and destroys the
 * WebView.
 */
package app.webview

import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout

import android.content.Context

import com.just.agentweb.JsInterfaceObjectException
import com.ropa.royaparty.R

import java.util.Objects

import bridge.BuildStep
import bridge.ContentHolder

import runner.NetworkState

import app.platform.BaseFragment

import core.ProductDetails

import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.GameOwner

import webagent.EvaPlayerMode
import webagent.IndicatorView
import webagent.MeshGameLoader
import webagent.MeshUnzipLoader
import webagent.SecurityCheck

import app.util2.ReflectUtil

abstract class WebFragment : BaseFragment() {

    /**
     * Set in onAttach from the "config" argument, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mWebConfig: WebConfig
    /**
     * Set in onCreateView: parent is the inflated root, and content is the web container.
     */
    lateinit var mBinding: ContentHolder
    /**
     * Null until onViewCreated finishes, and while it is null, addJsInterface and onDestroy do
     * nothing.
     */
    var webController: MeshGameLoader? = null
    /**
     * Color painted on the top layer. It stays 0 (transparent) unless a background resource is
     * given, and it is forced to transparent when a game bridge exists.
     */
    var backgroundColor: Int = 0
    /**
     * Copied from the config in onCreateView; GameWebViewClient uses it to report that loading has
     * finished.
     */
    var gameBridge: GameOwner? = null

    override fun onAttach(context: Context) {
        // The !! throws if the arguments hold no "config" parcelable. The config is read before
        // super so that it is ready for every later lifecycle call.
        mWebConfig = requireArguments().getParcelable("config")!!
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()
        val config = mWebConfig
        val hostActivity = activity ?: throw NullPointerException("activity can not be null .")

        val builder = EvaPlayerMode()
        builder.enableIndicator = true
        builder.layoutParams = null
        builder.securityType = SecurityCheck.DEFAULT_CHECK
        builder.helperEnabled = true
        builder.chromeHeader = null
        builder.chromeTail = null
        builder.activity = hostActivity
        builder.openMode = 1

        val binding = mBinding
        // MATCH_PARENT in both directions, so the web view fills the content container.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        builder.container = binding.content as FrameLayout
        builder.layoutParams = params

        // Both branches build the same step, and only the indicator flag differs: it is on for the
        // default web view.
        val step = if (mWebConfig.useDefaultWebView) {
            builder.enableIndicator = true
            BuildStep(builder, 29)
        } else {
            builder.enableIndicator = false
            BuildStep(builder, 29)
        }

        // Append to the middleware web client chain
        val webClient = GameWebViewClient(this)
        val target = step.target as EvaPlayerMode
        // An empty chain makes the new client both head and tail. Otherwise the client is linked
        // after the current tail and becomes the new tail.
        if (target.clientHeader == null) {
            target.clientTail = webClient
            target.clientHeader = webClient
        } else {
            val tail = target.clientTail
            tail.delegate = webClient
            tail.nextClient = webClient
            target.clientTail = webClient
        }

        // Append to the middleware chrome client chain
        val chromeClient = ChromeClient(this)
        // Same head and tail linking as the web client chain, applied to ChromeClient.
        if (target.chromeHeader == null) {
            target.chromeTail = chromeClient
            target.chromeHeader = chromeClient
        } else {
            val tail = target.chromeTail
            tail.delegate = chromeClient
            tail.nextChrome = chromeClient
            target.chromeTail = chromeClient
        }
        target.webViewClient = WebViewClientImpl(this)

        // If the first build throws Resources.NotFoundException, a WebView is supplied explicitly
        // and the build is tried once more. A second failure propagates out of onViewCreated.
        val agentWeb = try {
            step.build()
        } catch (e: Resources.NotFoundException) {
            // Retry with a WebView built on a fresh configuration context
            target.webView = WebView(ctx.createConfigurationContext(Configuration()))
            step.build()
        }

        // ready is called a second time only when the first call leaves the agent unusable.
        agentWeb.ready()
        if (!agentWeb.isUseable) {
            agentWeb.ready()
        }

        val controller = agentWeb.controller as MeshGameLoader

        val webCreator = controller.urlLoader
        val url = config.url

        // WebView.loadUrl must run on the main thread, so from any other thread the load is posted
        // to the creator's handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            (webCreator.content as WebView).loadUrl(url)
        } else {
            (webCreator.parent as Handler).post(NetworkState(webCreator, url, 10, false))
        }

        // For a non-empty URL, a hidden progress indicator is shown again with zero progress and
        // no animation.
        if (!TextUtils.isEmpty(url)) {
            val evaLoader = controller.evaController
            if (evaLoader != null) {
                val indicator = evaLoader.view as IndicatorView?
                if (indicator != null && indicator.visibility == View.GONE) {
                    indicator.setVisibility(View.VISIBLE)
                    indicator.progress = 0f
                    indicator.setAnimating(false)
                }
            }
        }

        // Stored only after the load has started; addJsInterface and onDestroy depend on it being
        // set.
        webController = controller

        // Only the top layer takes the chosen color, and the bottom layer is always transparent.
        controller.layers.top.setBackgroundColor(backgroundColor)
        controller.layers.bottom.setBackgroundColor(Color.TRANSPARENT)

        // Remote debugging of web contents is enabled only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (ctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )

        val settings = controller.settingsHolder.settings as WebSettings
        // Media may play without a tap. Pages from file URLs may read other file URLs, but they
        // get no access to content from other origins.
        settings.mediaPlaybackRequiresUserGesture = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.allowFileAccessFromFileURLs = true
        // The subclass hook runs last, so its changes override the values set above.
        onConfigureSettings(settings)
        mBinding
    }

    @Suppress("unused")
    open fun onConfigureSettings(webSettings: WebSettings) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Read before inflation so that the background choice below can see whether a game bridge
        // exists.
        gameBridge = mWebConfig.bridge

        val root = inflater.inflate(
            R.layout.fragment_web,
            container,
            false
        )
        val rootLayout = root as FrameLayout
        // Recursive search for the web container. A missing view fails at once, with the resource
        // name in the message.
        val web = ReflectUtil.findViewByIdRecursive(root, R.id.web) as FrameLayout?
        if (web == null) {
            val resourceName = root.resources.getResourceName(R.id.web)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        mBinding = ContentHolder(rootLayout, web, false)

        // Resources.ID_NULL (0) is treated as if no background resource were given.
        var backgroundRes: Int? = mWebConfig.backgroundColorRes
        if (backgroundRes != null && backgroundRes == Resources.ID_NULL) {
            backgroundRes = null
        }
        backgroundRes?.also {
            backgroundColor = resources.getColor(it)
        }
        // A bridge always wins: game pages get a transparent background even when a color resource
        // was given.
        if (gameBridge != null) {
            backgroundColor = Color.TRANSPARENT
        }

        // Stays invisible until GameWebViewClient.onPageFinished shows it again.
        if (mWebConfig.hideUntilLoaded) {
            (mBinding.parent as FrameLayout).visibility = View.INVISIBLE
        }

        return mBinding.parent as FrameLayout
    }

    /**
     * Adds jsInterface to the WebView under name. It does nothing before onViewCreated, or when
     * the controller has no details.
     */
    fun addJsInterface(jsInterface: Any?, name: String?) {
        val controller: MeshGameLoader? = this.webController

        if (controller != null) {

            val builder = controller.details
            if (builder != null) {

                if (builder.mode as SecurityCheck? == SecurityCheck.STRICT_CHECK) {

                    val logTag = MeshUnzipLoader.logTag
                }

                // Throws JsInterfaceObjectException when hasJavascriptMethod reports nothing
                // exposed, and in that case nothing is added.
                if (!ProductDetails.hasJavascriptMethod(jsInterface)) {
                    throw JsInterfaceObjectException("this object has not offer method javascript to call , please check addJavascriptInterface annotation was be added")
                }

                Objects.toString(jsInterface)

                val logTag2 = MeshUnzipLoader.logTag

                val webView = builder.webView as WebView
                webView.addJavascriptInterface(jsInterface, name)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val controller: MeshGameLoader? = this.webController
        if (controller != null) {
            val details = controller.holder
            if (details != null) {
                val webView = details.webView as WebView?
                webView?.resumeTimers()
                // Teardown runs only on the main thread, and from any other thread the WebView is
                // left as it is.
                if (webView != null && android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                    // The page is blanked and stopped before the view is detached. destroy comes
                    // last because the WebView cannot be used after it.
                    webView.loadUrl("about:blank")
                    webView.stopLoading()
                    webView.handler?.removeCallbacksAndMessages(null)
                    webView.removeAllViews()
                    val parent = webView.parent as ViewGroup?
                    if (parent != null) {
                        parent.removeView(webView)
                    }
                    webView.webChromeClient = null
                    webView.webViewClient = null
                    webView.tag = null
                    webView.clearHistory()
                    webView.destroy()
                }
            }
        }
    }

}
