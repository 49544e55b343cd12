// Stand-in for a game loaded by the Sud MGP SDK. No game runs: as a game does, it sends its requests
// and states through the SDK's state handlers (GameSession, GameMessageHandler): load started, user
// and SDK info, view info, config, load completed, started, a game and a player state. It prints
// each answer it gets ("game <- key: reply") and what the app notifies it of.
package tech.renlefen.mgp.core

import android.app.Activity
import android.view.View
import app.game.GameMessageHandler
import app.game.GameSession
import java.lang.ref.WeakReference
import tech.renlefen.mgp.base.ThreadUtils

class LoadedGame(activity: Activity, userId: String, roomId: String, code: String, mgId: Long, fsmmg: ISudFSMMG) : ISudFSTAPP {
    private val view = View(activity)
    val session = GameSession(activity.applicationContext)
    /** Every answer the game got, in order: key, then reply. */
    val answers = ArrayList<Pair<String, String?>>()
    var destroyed = false

    init {
        session.fsmmgRef = WeakReference(fsmmg)
        session.userId = userId
        session.roomId = roomId
        session.code = code
        session.mgId = mgId
        KEYS.forEachIndexed { type, key -> session.handlers[key] = GameMessageHandler(session, type) }
        ThreadUtils.postUITask {
            ask("onGameLoadStarted", "{}") {}
            ask("getUserInfo", "{}") {}
            ask("getSdkInfo", "{}") {}
            ask("getGameViewInfo", "{}") {
                ask("getGameCfg", "{}") {
                    ask("onGameLoadCompleted", "{}") {}
                    ask("onGameStarted", "{}") {}
                    ask("game_state", "{\"state\":1}") {}
                    ask("player_state", "{\"isIn\":true}", "player", userId) {}
                }
            }
        }
    }

    private fun ask(key: String, state: String, cmd: String = "game", playerId: String = "", next: () -> Unit) {
        session.dispatchStateChange(cmd, playerId, key, state, object : ISudFSMStateHandle {
            override fun success(s: String?) = answered(key, s, next)
            override fun failure(s: String?) = answered(key, "failure $s", next)
        })
    }

    private fun answered(key: String, reply: String?, next: () -> Unit) {
        if (destroyed) return
        answers.add(key to reply)
        println("game <- $key: $reply")
        next()
    }

    override fun getGameView(): View = view

    override fun notifyStateChange(state: String, dataJson: String, listener: ISudListenerNotifyStateChange?) {
        println("game <- app state $state $dataJson")
        answers.add(state to dataJson)
        listener?.onSuccess("{\"ret_code\":0, \"ret_msg\":\"success\"}")
    }

    override fun destroyMG(): Boolean {
        println("game destroyed")
        destroyed = true
        return true
    }

    companion object {
        /** The SDK's state keys, each handled by the GameMessageHandler of its index; other keys are stored. */
        @JvmField
        val KEYS = listOf(
            "onGameLog", "onGameLoadPercent", "getNetworkType", "getGameViewInfo", "getGameCfg", "common_game_reload",
            "getUserInfo", "onGameLoadStarted", "mg_common_game_asr", "getGameContainer", "onGameLoadCompleted",
            "onExpireCode", "vibrate", "onGameStarted", "getSdkInfo"
        )
    }
}
