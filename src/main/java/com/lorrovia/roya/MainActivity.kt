/*
 * Routes a push that reaches the running activity to Flutter, and sets up engine channels and a
 * plugin. onNewIntent tries the IM parser first. When that parser yields a payload, the method
 * posts it on an IM pigeon channel and stops. Otherwise it reads a JSON extra, checks it field by
 * field and posts a PushMessage on a second channel. Both paths find their plugin in the engine's
 * plugins-by-class map, so a push is dropped without notice when that plugin isn't registered on
 * the current engine.
 */
package com.lorrovia.roya

import activity.FlutterActivity
import android.content.Intent
import android.util.Log
import text.TextChecks
import app.dispatch3.DispatchAdapter
import engine.EvaPlayerMode
import app.push.flutter.ImPushChannelHandler
import app.push.flutter.ImPushPlugin
import intents.ImPushSessionParser
import io.flutter.plugins.webviewflutter.u3039_2
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import org.json.JSONObject
import app.push.PushChannel
import app.push.PushFlutterApi
import app.push.PushMessage
import push.PushReplyHandler
import app.push.PushServices
import registrant.Channel
import results.ResultHelper
import system.SystemPlugin

class MainActivity : FlutterActivity() {
    /**
     * Any exception from the superclass call is swallowed, and push routing below still runs.
     */
    override fun onNewIntent(intent: Intent) {
        try {
            super.onNewIntent(intent)
        } catch (e: Exception) {
        }
        // IM push payloads go to the IM plugin; other pushes carry JSON in an intent extra.
        val imPlugin = engineHolder.state.flutterEngine?.plugins
            ?.let { (it.pluginsByClass as HashMap<*, *>)[ImPushPlugin::class.java] } as ImPushPlugin?
        val payload = ImPushSessionParser.fromIntent(intent)
        // Returning here, even when no IM handler exists, means an IM payload is never offered to
        // the generic push path.
        if (payload != null) {
            val handler = imPlugin?.channelHandler
            if (handler != null) {
                val callback = PushReplyHandler(5)
                val codec = ImPushChannelHandler.CODEC as MessageCodec<Any?>
                val messenger = handler.binaryMessenger
                // The message only reaches Dart if a handler is registered under this exact
                // channel name with the same codec.
                BasicMessageChannel(
                    messenger,
                    "dev.flutter.pigeon.com.digi9.flutter.ServiceImPluginFlutterApi.onPush",
                    codec,
                    null
                ).send(ResultHelper.listOf(payload), DispatchAdapter(callback))
            }
            return
        }
        val pushPlugin = engineHolder.state.flutterEngine?.plugins
            ?.let { (it.pluginsByClass as HashMap<*, *>)[PushServices::class.java] } as PushServices?
        if (pushPlugin != null) {
            val pushData = intent.getStringExtra("push.plugin.push_data")
            var pushMessage: PushMessage? = null
            if (pushData != null) {
                val json: JSONObject? = try {
                    JSONObject(pushData)
                } catch (e: Exception) {
                    Log.e("ServicePushPlugin", "parsePush data:" + pushData, e)
                    null
                }
                // Each failed check drops the message without a log. For example,
                // {"isPushIntent":true} without channelRaw gives -1 and nothing is sent, and a
                // blank "data" value is dropped too. Malformed JSON is logged above and also sends
                // nothing.
                if (json != null && json.optBoolean("isPushIntent", false)) {
                    val channelRaw = json.optInt("channelRaw", -1)
                    if (channelRaw != -1) {
                        // A null from PushChannel.fromRaw for an unrecognised raw value also ends
                        // the path without sending.
                        val channel = PushChannel.fromRaw(channelRaw)
                        if (channel != null) {
                            val data = json.optString("data", "")
                            if (!TextChecks.isBlank(data)) {
                                pushMessage = PushMessage(channel, data)
                            }
                        }
                    }
                }
            }
            if (pushMessage != null) {
                val api = pushPlugin.pushFlutterApi
                if (api != null) {
                    val callback = PushReplyHandler(5)
                    val codec = PushFlutterApi.CODEC.value as MessageCodec<Any?>
                    val messenger = api.binaryMessenger
                    BasicMessageChannel(
                        messenger,
                        "dev.flutter.pigeon.com.digi9.flutter.ServicePushPluginFlutterApi.onPushMessage",
                        codec,
                        null
                    ).send(ResultHelper.listOf(pushMessage), u3039_2(callback, 17))
                }
            }
        }
    }

    /**
     * Channel.install runs only when there is no engine holder or its engine is not yet prepared,
     * but SystemPlugin is added on every call.
     */
    override fun configureFlutterEngine(flutterEngine: EvaPlayerMode) {
        val holder = engineHolder
        if (holder == null || !holder.state.isEnginePrepared) {
            Channel.install(flutterEngine)
        }
        flutterEngine.plugins.add(SystemPlugin())
    }
}
