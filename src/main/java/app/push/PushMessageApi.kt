/*
 * Defines the push-token host call and its wire format. setUp registers one handler on the
 * getPushToken channel. That handler maps the raw channel number to a PushChannel, calls the api
 * with a TokenReply, and the reply answers Dart with a one-element list on success or a
 * three-element error list on failure. Codec writes PushChannelTokenData as type byte 128 followed
 * by its field list, and reads it back the same way.
 */
package app.push

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Host API of the push plugin: Dart asks for the push token of a channel (its raw value) and gets
 * [PushChannelTokenData] back, or a FlutterError-shaped [code, message, details] list.
 */
interface PushMessageApi {
    fun getPushToken(channel: PushChannel, callback: TokenReply<PushChannelTokenData>)

    /** The answer to one host call: a value, or an error with code, message and details. */
    interface TokenReply<T> {
        fun success(value: T)

        fun error(code: String, message: String?, details: Any?)
    }

    data class PushChannelTokenData(val name: String, val token: String) {
        fun toList(): List<Any?> = listOf(name, token)
    }

    object Codec : StandardMessageCodec() {
        override fun writeValue(stream: java.io.ByteArrayOutputStream, value: Any?) {
            if (value is PushChannelTokenData) {
                // 128 lies above the standard codec's own type bytes, so it cannot clash with
                // them; the reader must check the same value.
                stream.write(128)
                writeValue(stream, value.toList())
            } else {
                super.writeValue(stream, value)
            }
        }

        /**
         * For type 128, the following list is read and its first two elements become name and
         * token. A value that is not a list yields null, and every other type goes to the standard
         * codec.
         */
        override fun readValueOfType(type: Byte, buffer: java.nio.ByteBuffer): Any? =
            if (type == 128.toByte()) (readValue(buffer) as? List<*>)?.let { PushChannelTokenData(it[0] as String, it[1] as String) }
            else super.readValueOfType(type, buffer)
    }

    companion object {
        @JvmStatic
        fun setUp(binaryMessenger: BinaryMessenger, api: PushMessageApi?) {
            // A null api clears the handler.
            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.com.digi9.flutter.ServicePushPluginHostApi.getPushToken",
                Codec,
                null
            ).setMessageHandler(api?.let {
                BasicMessageChannel.MessageHandler { message, reply ->
                    val channel = PushChannel.fromRaw((message as List<*>)[0] as Int)
                    // An unknown raw value, such as 2, never reaches the api. It is answered with
                    // a get_push_token_failed error instead.
                    if (channel == null) {
                        reply.reply(listOf("get_push_token_failed", "unknown channel", null))
                    } else {
                        api.getPushToken(channel, object : TokenReply<PushChannelTokenData> {
                            // On success the value is wrapped in a list, and the codec writes it
                            // with type 128.
                            override fun success(value: PushChannelTokenData) = reply.reply(listOf(value))

                            override fun error(code: String, message: String?, details: Any?) =
                                reply.reply(listOf(code, message, details))
                        })
                    }
                }
            })
        }
    }
}
