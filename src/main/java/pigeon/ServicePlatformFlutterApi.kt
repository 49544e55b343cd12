/*
 * Calls Flutter from the platform side over a named channel. getGameToken opens a channel with the
 * shared GameTokenCodec, sends the game type's raw value in a one-element list, and lets
 * PigeonReplyHandler kind 0 decode the reply.
 */
package pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

@Suppress("UNCHECKED_CAST", "ArrayInDataClass")
class ServicePlatformFlutterApi(val binaryMessenger: BinaryMessenger) {
    companion object {
        val codec: MessageCodec<Any?> by lazy { GameTokenCodec }
    }

    
    fun getGameToken(gameTypeArg: GameType, callback: (Result<GameTokenResult?>) -> Any?) {
        val channelName = "dev.flutter.pigeon.com.digi9.flutter.service.platform.ServicePlatformPluginFlutterApi.getGameToken"
        val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
        // The cast holds because kind 0 succeeds only with a GameTokenResult or null.
        channel.send(listOf(gameTypeArg.raw), PigeonReplyHandler(0, callback as (Result<Any?>) -> Unit))
    }
}
