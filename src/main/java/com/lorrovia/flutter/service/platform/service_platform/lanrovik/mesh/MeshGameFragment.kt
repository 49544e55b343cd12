/*
 * Hosts the Mesh game page inside a web fragment and connects the page to native code. onCreate
 * copies the launch values out of the Bundle that MeshLaunchCallback builds. onConfigureSettings
 * then passes those values to a MeshJsBridge, which answers the page's config requests through
 * MeshBridgeCallback and sends its destroy call through MeshTask kind 0. The bridge copies the
 * field values when it is built, so changes to the fields after that never reach the page.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import android.os.Bundle
import android.webkit.WebSettings
import common.BridgeAction
import app.webview.WebFragment
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshBiFunction as MeshBridgeCallback

class MeshGameFragment: WebFragment() {
    /**
     * role stays 0 when the arguments carry no PARAM_ROLE, while MeshLaunchCallback always writes
     * 1.
     */
    private var role = 0
    private var appId = 0L
    private var appChannel: String = ""
    private var roomId: String = ""
    private var userId: String = ""
    private var code: String = ""
    private var gameMode: String = ""
    private var language: String = ""
    private var currencyIconUrl: String = ""
    lateinit var gameViewModel: MeshGameViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing string key falls back to an empty string and a missing number falls back to 0,
        // so sparse arguments still load. requireArguments throws only when no Bundle was set at
        // all.
        val args = requireArguments()
        appChannel = args.getString("PARAM_APP_CHANNEL", "")
        appId = args.getLong("PARAM_APP_ID")
        roomId = args.getString("PARAM_ROOM_ID", "")
        userId = args.getString("PARAM_USER_ID", "")
        val gameId = args.getString("PARAM_GAME_ID", "")
        code = args.getString("PARAM_CODE", "")
        gameMode = args.getString("PARAM_GAME_MODE", "")
        language = args.getString("PARAM_LANGUAGE", "")
        role = args.getInt("PARAM_ROLE")
        currencyIconUrl = args.getString("PARAM_CURRENCY_ICON_URL", "")
        // The view model is scoped to the parent fragment, so this fragment shares it with the
        // parent's other children.
        gameViewModel = findViewModel(requireParentFragment(), MeshGameViewModel::class.java)
    }

    override fun onConfigureSettings(webSettings: WebSettings) {
        // The page calls these methods as NativeBridge.*; the destroy task posts NavigationEvent.Closed
        // to the shared view model.
        addJsInterface(MeshJsBridge(
            appChannel,
            appId,
            roomId,
            userId,
            code,
            gameMode,
            language,
            role,
            currencyIconUrl,
            MeshBridgeCallback(this, 0),
            BridgeAction(1),
            MeshTask(this, 0)
        ), "NativeBridge")
    }

}
