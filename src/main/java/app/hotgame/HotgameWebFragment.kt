/*
 * Hosts the game page in a WebView and links it to the parent fragment's HotgameViewModel.
 * onCreate finds that shared model. onConfigureSettings turns on JavaScript, DOM storage and
 * databases, then registers a JsBridge whose two WebBridgeCallbacks either post the loaded state
 * to that model or launch a coroutine.
 */
package app.hotgame

import android.os.Bundle
import android.webkit.WebSettings
import app.joy.JsBridge as JsBridgeObject
import app.webview.WebFragment
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.hotgame.HotgameViewModel

class HotgameWebFragment : WebFragment() {

    lateinit var gameViewModel: HotgameViewModel

    /**
     * Reads launch arguments and gets the shared HotgameViewModel from the parent fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().apply {
            getString("PARAM_APP_ID", "")
            getString("PARAM_USER_ID", "")
            getString("PARAM_LANGUAGE", "")
            getString("PARAM_CURRENCY_ICON_URL", "")
        }
        // requireParentFragment throws IllegalStateException unless this fragment is nested in
        // another one.
        gameViewModel = findViewModel(requireParentFragment(), HotgameViewModel::class.java)
    }

    override fun onConfigureSettings(settings: WebSettings) {
        settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            databaseEnabled = true
            mediaPlaybackRequiresUserGesture = true
        }
        val jsBridge = JsBridgeObject(
            WebBridgeCallback(this, 0),
            WebBridgeCallback(this, 1)
        )
        addJsInterface(jsBridge, "JsBridge")
    }
}
