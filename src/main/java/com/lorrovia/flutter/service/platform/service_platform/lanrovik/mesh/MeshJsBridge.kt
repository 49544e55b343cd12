/*
 * Exposes three methods that the game page can call from JavaScript. destroy forwards to the
 * MeshTask passed in, gameLoaded only logs, and getConfig answers the page with the launch values
 * held in the constructor fields. Methods marked JavascriptInterface run on the WebView's bridge
 * thread, not the main thread, so anything they trigger must be safe to call from there.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import android.util.Log
import android.webkit.JavascriptInterface
import com.google.gson.JsonObject
import common.BridgeAction
import json.Json
import parser.CallHandlerArgs
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshBiFunction as MeshBridgeCallback

internal class MeshJsBridge(
    private val appChannel: String,
    private val appId: Long,
    private val roomId: String,
    private val userId: String,
    private val code: String,
    private val gameMode: String,
    private val language: String,
    private val role: Int,
    private val currencyIconUrl: String,
    private val getConfigListener: MeshBridgeCallback,
    action: BridgeAction,
    private val destroyCallback: MeshTask
) {

    @JavascriptInterface
    fun destroy(data: String) {
        Log.d("MeshWebFragment", "game destroy json:$data")
        destroyCallback.invoke()
    }

    @JavascriptInterface
    fun gameLoaded(data: String) {
        Log.d("MeshWebFragment", "game Loaded data:$data")
    }

    @JavascriptInterface
    fun getConfig(params: String) {
        // A request that fails to parse is printed and dropped, and so is an
        // IncompatibleClassChangeError from the JSON layer, so the page then receives no reply at
        // all.
        val bridge = try {
            Json.fromJson(MeshGetConfig::class.java, params)
        } catch (e: IncompatibleClassChangeError) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return
        // Builds a flat object of the launch values and nests the icon URL under
        // gameConfig.currencyIcon. With the values MeshLaunchCallback supplies, appChannel is
        // "sample_channel" and role is 1.
        val data = JsonObject().also {
            it.addProperty("appChannel", appChannel)
            it.addProperty("appId", appId)
            it.addProperty("userId", userId)
            it.addProperty("code", code)
            it.addProperty("roomId", roomId)
            it.addProperty("gameMode", gameMode)
            it.addProperty("language", language)
            it.addProperty("role", role)
            it.add("gameConfig", JsonObject().also {
                it.addProperty("currencyIcon", currencyIconUrl)
            })
        }.toString()
        // The jsCallback taken from the page's own request goes back alongside the reply.
        getConfigListener.invoke(bridge.jsCallback, CallHandlerArgs.parseList(data))
    }

}
