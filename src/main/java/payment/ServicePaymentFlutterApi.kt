/*
 * Sends payment calls from the platform side to Dart handlers over named basic message channels.
 * Each method builds a new channel on the given messenger with the full payment codec. It sends
 * the raw channel value and a payload as a two-item list, then turns the reply into a Kotlin
 * Result for the callback. A one-item reply counts as success and carries that item. A longer
 * reply becomes an ApiException2 built from its first three items.
 */
package payment

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class ServicePaymentFlutterApi (val binaryMessenger: BinaryMessenger) {
    companion object {
        /**
         * Uses the full payment codec, so the replies (PayOrderResult, PayResult, PayVerifyResult)
         * decode.
         */
        val codecLazy: Lazy<MessageCodec<Any?>> = lazy { PaymentMessageCodec.PAYMENT_CODEC }

    }
    fun createOrder(channelArg: Channel, payload: String, callback: (Result<Any?>) -> Unit) {
        // The name must match the channel that the Dart handler listens on exactly, or no handler
        // receives the message.
        val channelName = "dev.flutter.pigeon.com.digi9.flutter.service.payment.ServicePaymentPluginFlutterApi.createOrder"
        BasicMessageChannel(binaryMessenger, channelName, codecLazy.value, null).send(listOf<Any?>(channelArg.raw, payload)) {
            // Any reply that is not a list, including null when no Dart handler is set, is
            // reported as a failure, and so is Dart's error list (code, message, details).
            if (it !is List<*>) {
                callback(Result.failure(IllegalStateException(it.toString())))
                return@send
            }

            // For example, the reply [order] succeeds with order, while ["E1", "msg", null] fails
            // with ApiException2("E1", "msg", null).
            callback(if (it.size > 1) Result.failure(ApiException2(it[0] as String, it[1] as String, it[2] as String?)) else Result.success(it[0]))
        }
    }
    /**
     * The payload map is written by the standard codec, so its values must be types that codec can
     * encode.
     */
    fun consumeOrder(channelArg: Channel, payload: Map<String, Any>, callback: (Result<Any?>) -> Unit) {
        val channelName = "dev.flutter.pigeon.com.digi9.flutter.service.payment.ServicePaymentPluginFlutterApi.consumeOrder"
        BasicMessageChannel(binaryMessenger, channelName, codecLazy.value, null).send(listOf<Any?>(channelArg.raw, payload)) {
            if (it !is List<*>) {
                callback(Result.failure(IllegalStateException(it.toString())))
                return@send
            }

            // This uses the same reply handling as createOrder.
            callback(if (it.size > 1) Result.failure(ApiException2(it[0] as String, it[1] as String, it[2] as String?)) else Result.success(it[0]))
        }
    }
    /**
     * This sends the same kind of map payload as consumeOrder, on its own channel name.
     */
    fun verifyOrder(channelArg: Channel, payload: Map<String, Any>, callback: (Result<Any?>) -> Unit) {
        val channelName = "dev.flutter.pigeon.com.digi9.flutter.service.payment.ServicePaymentPluginFlutterApi.verifyOrder"
        BasicMessageChannel(binaryMessenger, channelName, codecLazy.value, null).send(listOf<Any?>(channelArg.raw, payload)) {
            if (it !is List<*>) {
                callback(Result.failure(IllegalStateException(it.toString())))
                return@send
            }
            // This uses the same reply handling as createOrder.
            callback(if (it.size > 1) Result.failure(ApiException2(it[0] as String, it[1] as String, it[2] as String?)) else Result.success(it[0]))
        }
    }

}
