/*
 * Reacts to the view model's navigation events by mounting the game page. On NavigationEvent.Ready
 * it reads the page URL, token and player data from the host's view model and packs them into a
 * Bundle under the keys MeshGameFragment reads. It then adds that fragment to R.id.v_web_layout
 * through the host's child fragment manager. Null and every other event are ignored, and Unit is
 * returned.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import android.os.Bundle
import com.ropa.royaparty.R
import state.NavigationEvent
import app.webview.WebConfig

class MeshLaunchCallback(
    private val hostFragment: MeshWebFragment,
    private val currencyIconUrl: String?,
    private val safeHeight: Int
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        // An argument that is neither null nor a NavigationEvent throws ClassCastException here.
        val state = arg as NavigationEvent?
        if (state is NavigationEvent.Ready)
            with(hostFragment) {
                val url = gameViewModel.indexUrl ?: ""
                val code = gameViewModel.gameToken ?: ""
                val iconUrl = currencyIconUrl!!
                // A host that is no longer added cannot use its child fragment manager, so the
                // event is dropped.
                if (!isAdded)
                    return@with

                val transaction = childFragmentManager.beginTransaction()
                val config = WebConfig(url).apply {
                    embedded = true
                    javaScriptEnabled = true
                    callback = GameOwner(hostFragment, 0)
                }
                val appId = gameViewModel.appId.toLong()
                // Example: a safeHeight of 300 gives mode "2", and 0 or a negative value gives
                // "3". MeshWebFragment uses the same test to size its root view.
                val gameMode = if (safeHeight > 0) "2" else "3" // 3:全屏 2:半屏
                val language = gameViewModel.language
                val userId = gameViewModel.userId
                val roomId = gameViewModel.roomId
                val gameId = gameViewModel.gameId
                val gameFragment = MeshGameFragment()
                val bundle = Bundle()
                config.javaScriptEnabled = true
                bundle.putParcelable("config", config)
                bundle.putString("PARAM_APP_CHANNEL", "sample_channel")
                bundle.putLong("PARAM_APP_ID", appId)
                bundle.putString("PARAM_ROOM_ID", roomId)
                bundle.putString("PARAM_USER_ID", userId)
                bundle.putString("PARAM_GAME_ID", gameId)
                bundle.putString("PARAM_CODE", code)
                bundle.putString("PARAM_GAME_MODE", gameMode)
                bundle.putString("PARAM_LANGUAGE", language)
                bundle.putInt("PARAM_ROLE", 1)
                bundle.putString("PARAM_CURRENCY_ICON_URL", iconUrl)
                gameFragment.arguments = bundle
                // commit only schedules the add, so the child's onCreate runs later on the main
                // thread.
                transaction.add(R.id.v_web_layout, gameFragment)
                transaction.commit()
            }
        return Unit
    }
}
