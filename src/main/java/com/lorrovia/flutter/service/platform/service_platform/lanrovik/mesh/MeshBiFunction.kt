/*
 * Dispatches a two-argument call by kind. Kind 0 calls a JS bridge handler on a WebFragment, named
 * by the first argument, with the list's strings as its arguments. Kind 1 forwards a code and a
 * message to HuaweiPayManager.onSubscriptionFailure. Any other kind turns a push message into a
 * PushHandlerResult.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import android.content.Intent
import intents.ImPushSessionParser
import org.json.JSONObject
import pay.PayTask
import app.push.PushChannel
import app.push.PushHandlerResult
import app.push.flutter.TimPushIntent
import app.webgame.HuaweiPayManager
import app.webview.WebFragment

internal class MeshBiFunction(private val target: Any, private val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as WebFragment).webController?.jsBridge()?.callHandler(p1 as String, *(p2 as List<String>).toTypedArray())
                // Unit is returned whatever the bridge does, and a missing controller or bridge
                // skips the call.
                Unit
            }
            1 -> HuaweiPayManager.onSubscriptionFailure(target as PayTask, p1 as Int, p2 as String)
            else -> {
                val channel = p1 as PushChannel
                val msg = p2 as JSONObject
                // A missing ext field gives an empty string, which makes the result null.
                val session = msg.optString("ext", "")
                val sessionInfo = if (session.isNotEmpty()) {
                    val parsed = ImPushSessionParser.parseSessionInfo(session)
                    if (parsed != null) {
                        val intent = Intent()
                        intent.putExtra("ext", session)
                        TimPushIntent(intent, parsed)
                    } else null
                } else null
                // A result is built only when ext parsed; its title and content may still be null.
                if (sessionInfo != null) {
                    val info = sessionInfo.imPushSessionInfo
                    PushHandlerResult(info?.title, info?.content, msg, sessionInfo.intent)
                } else null
            }
        }
    }
}
