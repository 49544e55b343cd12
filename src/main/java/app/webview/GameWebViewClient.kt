/*
 * Web client that WebFragment appends to its client chain to react to page loads. When a page
 * finishes, it schedules a redraw and shows the container again if WebFragment hid it for
 * hideUntilLoaded. If a game bridge is attached, it also posts STATE_LOADED to the view model of
 * the game fragment that the bridge index selects. Resource errors are ignored, and SSL errors
 * cancel the request.
 */
package app.webview

import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout

import app.hotgame.HotgameFragment
import app.joy.JoyGameFragment
import app.dorviza.DorvizaGameFragment

import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshWebFragment

import state.PageState

import webagent.BaseWebViewClient

class GameWebViewClient(private val owner: WebFragment) : BaseWebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        // Schedules a redraw of the WebView 500 ms after the load completes.
        view.postInvalidateDelayed(500)
        // Undoes the INVISIBLE that WebFragment.onCreateView set when hideUntilLoaded is on.
        if (owner.mWebConfig.hideUntilLoaded) {
            val parent = owner.mBinding.parent as FrameLayout
            if (parent.visibility != View.VISIBLE) {
                parent.visibility = View.VISIBLE
            }
        }
        // With no bridge, only the redraw and visibility steps above run.
        owner.gameBridge?.apply {
            // The bridge index tells which game fragment owns the page
            when (this.index) {
                // Each cast assumes the bridge's fragment matches its index, and a mismatch throws
                // ClassCastException. Any index other than 0, 1 or 2 falls to JoyGameFragment.
                0 -> {
                    val game = fragment as MeshWebFragment
                    // postValue is safe to call off the main thread, and the state reaches
                    // observers on the main thread.
                    game.gameViewModel.stateLiveData.postValue(PageState.STATE_LOADED)
                }

                1 -> {
                    val game = fragment as HotgameFragment
                    game.viewModel.stateLiveData.postValue(PageState.STATE_LOADED)
                }

                2 -> {
                    val game = fragment as DorvizaGameFragment
                    game.viewModel.stateLiveData.postValue(PageState.STATE_LOADED)
                }

                else -> {
                    val game = fragment as JoyGameFragment
                    game.gameViewModel.stateLiveData.postValue(PageState.STATE_LOADED)
                }
            }
        }
    }

    /**
     * Empty override, so resource load errors are neither reported nor handled here.
     */
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError
    ) {
        // Cancelling aborts the request on any certificate error, so such pages never load.
        handler.cancel()
    }

}
