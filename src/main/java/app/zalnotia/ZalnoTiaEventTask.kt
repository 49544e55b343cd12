/*
 * Forwards one player event from Android to Flutter, choosing the onPlayComplete or onPlayStart
 * pigeon channel by eventType. Each run builds a new BasicMessageChannel on the binary messenger
 * of the view's ZalnoTiaFlutterApi and uses the shared companion codec. The reply goes to a
 * MultiTypeHandler that wraps an IgnoredResultCallback.
 */
package app.zalnotia

import app.dispatch.MultiTypeHandler
import app.push.IgnoredResultCallback
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec

class ZalnoTiaEventTask(
    private val view: ZalnoTiaView,
    private val eventType: Int
): Runnable {

    // 0 reports play completion to Flutter, any other value reports play start
    override fun run() {
        when (eventType) {
            0 -> {
                val api = view.getFlutterApi()
                val callback = IgnoredResultCallback(3)
                // The message is null because the channel name alone carries the event, so no
                // arguments are encoded.
                BasicMessageChannel<Any?>(
                    api.binaryMessenger,
                    "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterApi.onPlayComplete",
                    ZalnoTiaFlutterApi.channelCodec.value as MessageCodec<Any?>,
                    null
                ).send(null, MultiTypeHandler(callback, 28))
            }
            else -> {
                val api = view.getFlutterApi()
                val callback = IgnoredResultCallback(3)
                BasicMessageChannel<Any?>(
                    api.binaryMessenger,
                    "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterApi.onPlayStart",
                    ZalnoTiaFlutterApi.channelCodec.value as MessageCodec<Any?>,
                    null
                ).send(null, MultiTypeHandler(callback, 27))
            }
        }
    }
}
