/*
 * Binds the three auth calls to pigeon message channels that share one name prefix. setUp
 * registers one handler per method. Each handler calls the api and replies with a one-element
 * list, or with a [code, message, details] list when sign-in fails. Passing a null api clears all
 * three handlers.
 */
package app.meldelor

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import pigeon.FlutterError

/** Host API of the auth plugin: whether Huawei sign-in is available, sign in (a MeldeLorResult), sign out. */
interface ServiceAuthPluginHostApi {
    fun isHuaweiAvailable(): Boolean

    fun huaweiSignIn(callback: (Result<MeldeLorResult>) -> Unit)

    fun huaweiSignOut()

    companion object {
        val codec: MessageCodec<Any?> by lazy { AuthMessageCodec }

        // A FlutterError keeps its own code, message and details. Any other throwable becomes its
        // simple class name, its toString and null.
        private fun wrapError(e: Throwable): List<Any?> =
            if (e is FlutterError) listOf(e.code, e.message, e.details) else listOf(e.javaClass.simpleName, e.toString(), null)

        @JvmStatic
        fun setUp(binaryMessenger: BinaryMessenger, api: ServiceAuthPluginHostApi?) {
            val prefix = "dev.flutter.pigeon.com.digi9.flutter.ServiceAuthPluginHostApi."
            // The incoming message is ignored, since none of the three calls takes an argument.
            fun channel(name: String, handler: ((BasicMessageChannel.Reply<Any?>) -> Unit)?) =
                BasicMessageChannel(binaryMessenger, prefix + name, codec).setMessageHandler(
                    handler?.let { h -> BasicMessageChannel.MessageHandler { _, reply -> h(reply) } })
            channel("isHuaweiAvailable", api?.let { a -> { reply -> reply.reply(listOf(a.isHuaweiAvailable())) } })
            channel("huaweiSignIn", api?.let { a ->
                { reply -> a.huaweiSignIn { r -> reply.reply(r.fold({ listOf(it) }, ::wrapError)) } }
            })
            // The reply is [null], sent as soon as huaweiSignOut returns.
            channel("huaweiSignOut", api?.let { a -> { reply -> a.huaweiSignOut(); reply.reply(listOf(null)) } })
        }
    }
}
