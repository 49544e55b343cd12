/*
 * Sends a new push token to the Dart side over a Pigeon message channel. The token is wrapped in a
 * one-element list, which PUSH_CODEC writes as type 129 followed by its channel and token, and the
 * reply goes to a PigeonReplyHandler holding the callback.
 */
package app.push

import callbacks.UnaryFunction
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import pigeon.PigeonReplyHandler

class PushFlutterApi(@JvmField val binaryMessenger: BinaryMessenger) {

    fun sendNewPushToken(pushToken: PushToken, callback: UnaryFunction<Unit>) {
        BasicMessageChannel<Any?>(
            binaryMessenger,
            "dev.flutter.pigeon.com.digi9.flutter.ServicePushPluginFlutterApi.onNewPushToken",
            CODEC.value,
            null
        ).send(
            listOf(pushToken),
            PigeonReplyHandler(1, callback)
        )
    }

    companion object {
        /**
         * The codec is created lazily, on the first send.
         */
        @JvmField
        val CODEC: Lazy<MessageCodec<Any?>> = lazy { PushMessageCodec.PUSH_CODEC }
    }
}
