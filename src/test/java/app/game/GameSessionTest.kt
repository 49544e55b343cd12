/*
 * Drives GameSession.dispatchStateChange with a fake game listener that appends every callback to
 * heard, and with a handle whose success or failure text send returns. The session gets fixed
 * user, room, code and mg id values. It also gets fifteen handlers k0 to k14, each a
 * GameMessageHandler built with its type number, so each key selects one handler type. The tests
 * check four things: stored game and player states, which types acknowledge or forward to the
 * listener, which types answer through the listener's handle, and which replies carry session
 * fields.
 */
package app.game

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tech.renlefen.mgp.core.ISudFSMMG
import tech.renlefen.mgp.core.ISudFSMStateHandle
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class GameSessionTest {
    /**
     * Callbacks land here in call order, so assertions compare whole sequences or only the last
     * entry.
     */
    private val heard = ArrayList<String>()
    private val game = object : ISudFSMMG {
        override fun onGameLog(str: String?) { heard.add("log $str") }
        override fun onGetGameViewInfo(handle: ISudFSMStateHandle, dataJson: String?) = handle.success("view")
        override fun onGetGameCfg(handle: ISudFSMStateHandle, dataJson: String?) = handle.success("cfg")
        override fun onGameStateChange(handle: ISudFSMStateHandle, state: String?, dataJson: String?) { heard.add("game $state $dataJson") }
        override fun onPlayerStateChange(handle: ISudFSMStateHandle, userId: String?, state: String?, dataJson: String?) { heard.add("player $userId $state") }
        override fun onExpireCode(handle: ISudFSMStateHandle, dataJson: String?) { heard.add("expire $dataJson") }
        override fun onGameStarted() { heard.add("started") }
    }
    private val session = GameSession(RuntimeEnvironment.getApplication()).apply {
        fsmmgRef = WeakReference(game)
        userId = "u1"; roomId = "r1"; code = "c1"; mgId = 42L
        // Keys k0 to k14 map to handler types 0 to 14; other keys, such as game_state and
        // player_in, are handled by the session's own state storage.
        for (type in 0..14) handlers["k$type"] = GameMessageHandler(this, type)
    }

    /** Sends the game's message under [key]; answers "success <json>" or "failure <json>". */
    private fun send(key: String, state: String = "{}", cmd: String = "game"): String? {
        // Stays null when nothing answers the handle, which the type 11 case relies on.
        var reply: String? = null
        session.dispatchStateChange(cmd, "p1", key, state, object : ISudFSMStateHandle {
            override fun success(s: String?) { reply = "success $s" }
            override fun failure(s: String?) { reply = "failure $s" }
        })
        return reply
    }

    /**
     * Strips the leading status word so the rest parses as JSON; a failure reply needs prefix set
     * to "failure ".
     */
    private fun json(reply: String?, prefix: String = "success ") = JSONObject(reply!!.removePrefix(prefix))

    @Test
    fun statesAreStoredAndForwardedAndOtherCmdsRefused() {
        // A cmd other than game or player is answered with retCode -1 and nothing is forwarded to
        // the listener.
        assertEquals(-1, json(send("any", cmd = "room")).getInt("retCode"))
        send("game_state", "{\"s\":1}")
        send("player_in", "{\"in\":true}", "player")
        assertEquals(listOf("game game_state {\"s\":1}", "player p1 player_in"), heard)
        assertEquals("{\"s\":1}", session.gameStates["game_state"])
        assertEquals("{\"in\":true}", session.getPlayerState("p1", "player_in"))
        // An unknown player reads as "{}" rather than null.
        assertEquals("{}", session.getPlayerState("p2", "player_in"))
    }

    @Test
    fun acknowledgementsReachTheGameAndItsListener() {
        // Types 0, 1, 7, 10 and 13 all acknowledge with ret_code 0, but only two of them reach the
        // listener: one as onGameLog with the state JSON, one as onGameStarted.
        for (key in listOf("k0", "k1", "k7", "k10", "k13")) assertEquals(0, json(send(key, "{\"percent\":5}")).getInt("ret_code"))
        assertEquals(listOf("log {\"percent\":5}", "started"), heard)
        // Type 11 passes the state to onExpireCode and leaves the handle unanswered, so send
        // returns null.
        assertEquals(null, send("k11", "{\"code\":1}"))
        assertEquals("expire {\"code\":1}", heard.last())
        send("k8", "{}")
        // Type 8 forwards to onGameStateChange under the fixed name mg_common_game_asr, not under
        // its key.
        assertEquals("game mg_common_game_asr {}", heard.last())
    }

    @Test
    fun requestsTheListenerAnswersGoThroughTheTimedHandle() {
        // Types 3 and 4 reach onGetGameViewInfo and onGetGameCfg, and the listener's success calls
        // come back through the handle it was given.
        assertEquals("success view", send("k3"))
        assertEquals("success cfg", send("k4"))
        send("k5")
        // Unlike type 8, type 5 forwards under its own key.
        assertEquals("game k5 {}", heard.last())
    }

    @Test
    fun infoRepliesCarryTheSession() {
        val user = json(send("k6"))
        // The Long mg id 42 is read back as the string "42" under both mg_id and mg_id_str.
        assertEquals(listOf("u1", "r1", "c1", "42", "42"), listOf("user_id", "room_id", "code", "mg_id", "mg_id_str").map { user.getString(it) })
        val sdk = json(send("k14"))
        assertEquals(0, sdk.getInt("ret_code"))
        assertEquals(0, sdk.getJSONObject("mg_api_cfg").length())
        assertEquals("42", sdk.getString("mg_id_str"))
        // An appAuth that does not parse as JSON makes type 14 answer failure with ret_code -1.
        session.appAuth = "not json"
        assertEquals(-1, json(send("k14"), "failure ").getInt("ret_code"))
        assertTrue(json(send("k2")).has("net_type"))
    }

    @Test
    fun containerAndVibrateNeedTheirFields() {
        session.gameContainer["box"] = "{\"v\":1}"
        // Type 9 looks up the state field in gameContainer; a missing entry answers "{}", while a
        // missing state field answers failure.
        assertEquals("success {\"v\":1}", send("k9", "{\"state\":\"box\"}"))
        assertEquals("success {}", send("k9", "{\"state\":\"none\"}"))
        assertTrue(send("k9", "{}")!!.startsWith("failure"))
        // Type 12 needs a milliseconds field; without it the reply is a failure.
        assertEquals(0, json(send("k12", "{\"milliseconds\":30}")).getInt("ret_code"))
        assertTrue(send("k12", "{}")!!.startsWith("failure"))
    }
}
