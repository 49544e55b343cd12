/*
 * Web fragment for the game page: it shares the parent's JoyGameViewModel and exposes a
 * JSBridgeService object to page scripts.
 */
package app.joy

import android.os.Bundle
import android.webkit.WebSettings
import app.webview.WebFragment
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.joy.JoyGameViewModel

class JoyWebFragment : WebFragment() {

    lateinit var gameViewModel: JoyGameViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is looked up on the parent fragment, so this must be added as a child of
        // JoyGameFragment, as OpenWebGameCallback does.
        gameViewModel = findViewModel(requireParentFragment(), JoyGameViewModel::class.java)
    }

    override fun onConfigureSettings(webSettings: WebSettings) {
        // Cached pages are used according to the HTTP cache headers.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
        webSettings.setDomStorageEnabled(true)
        webSettings.setDatabaseEnabled(true)

        // Kinds 0 and 1 select the two JsBridgeCallback actions: starting JoyReadyBlock and
        // posting the closed state.
        val bridge = JsBridge(
            JsBridgeCallback(this, 0),
            JsBridgeCallback(this, 1)
        )
        addJsInterface(bridge, "JSBridgeService")
    }
}
