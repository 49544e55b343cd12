/*
 * Sends the onLoadReady notification to Flutter on the held messenger and passes the reply to the
 * caller's callback through a PigeonReplyHandler. ZalnoTiaEventTask reads this class's messenger
 * and codec for its play events.
 */
package app.zalnotia

import callbacks.UnaryFunction
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import pigeon.PigeonReplyHandler
import unnamed.CodecInitializer

class ZalnoTiaFlutterApi(val binaryMessenger: BinaryMessenger) {

    companion object {
        /**
         * Created on first use and shared with ZalnoTiaEventTask, so every Flutter-bound channel
         * uses the same codec.
         */
        val channelCodec: Lazy<Any?> = lazy(CodecInitializer(14))
    }

    fun onLoadReady(
        callback: UnaryFunction<Unit>
    ) {
        val channelName =
            "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterApi.onLoadReady"
        // A fresh channel is built for each call, and the send carries null arguments because the
        // event has no data.
        val channel = BasicMessageChannel<Any?>(
            binaryMessenger, channelName, channelCodec.value as MessageCodec<Any?>, null
        )
        channel.send(
            null, PigeonReplyHandler(2, callback)
        )
    }
}
