/*
 * Decodes replies that Flutter sends back for platform-to-Flutter calls and hands each to a
 * callback as a Kotlin Result. The kind given at construction sets the expected success value: 0 a
 * nullable GameTokenResult, 1 and 2 nothing, 3 a PayOrderResult and every other kind a PayResult.
 * In every kind a list with more than one entry is read as an error's code, message and details, a
 * one-element list carries the value, and anything that is not a list becomes a channel error
 * naming the call's channel.
 */
package pigeon

import pigeon.FlutterError
import billing.PaymentErrorHelper
import io.flutter.plugin.common.BasicMessageChannel
import payment.PayOrderResult
import payment.PayResult
import pigeon.FlutterError as PaymentError

class PigeonReplyHandler(val kind:Int, val callback:(Result<Any?>)-> Unit): BasicMessageChannel.Reply<Any?> {
    override fun reply(message: Any?) {
        // kind selects the Flutter API call whose reply is decoded
        when(kind){
            0->{
                if (message is List<*>) {
                    // Error replies are read as exactly three entries; code and message must be
                    // Strings, details may be null.
                    if (message.size > 1) {
                        callback(Result.failure(FlutterError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        // The codec has already rebuilt tag 128 into a GameTokenResult, so this
                        // cast only checks the type, and a null entry still counts as success.
                        val output = message[0] as GameTokenResult?
                        callback(Result.success(output))
                    }
                } else {
                    // A reply that is not a list, including null, is treated as the channel having
                    // no listener, and the failure names the getGameToken channel.
                    callback(Result.failure(FlutterError("channel-error","Unable to establish connection on channel: '" + "dev.flutter.pigeon.com.digi9.flutter.service.platform.ServicePlatformPluginFlutterApi.getGameToken" + "'.","" )))
                }
            }

            1->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        ))
                    } else {
                        // This call returns nothing, so success carries Unit whatever the single
                        // entry holds.
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: '" + "dev.flutter.pigeon.com.digi9.flutter.ServicePushPluginFlutterApi.onNewPushToken" + "'.",
                            ""
                        )
                    ))
                }
            }
            2->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure(FlutterError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // Here the channel error is built by PaymentErrorHelper, not inline as in
                    // kinds 0 and 1.
                    callback(Result.failure(PaymentErrorHelper.channelError("dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterApi.onLoadReady")))
                }
            }

            3->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure(PaymentError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else if (message[0] == null) {
                        callback(Result.failure(
                            PaymentError(
                                "null-error",
                                "Flutter api returned null value for non-null return value.",
                                ""
                            )
                        ))
                    } else {
                        // Only a non-null entry reaches this cast, so the success value is a
                        // PayOrderResult.
                        val output = message[0] as PayOrderResult?
                        callback(Result.success(output))
                    }
                } else {
                    callback(Result.failure(PaymentErrorHelper.channelError("dev.flutter.pigeon.com.digi9.flutter.service.payment.ServicePaymentPluginFlutterApi.createOrder")))
                }

            }
            else->{
                // Every kind not matched above is decoded as a pay result, so an unexpected value
                // lands here too.
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure(PaymentError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else if (message[0] == null) {
                        callback(Result.failure(
                            PaymentError(
                                "null-error",
                                "Flutter api returned null value for non-null return value.",
                                ""
                            )
                        ))
                    } else {
                        val output = message[0] as PayResult?
                        callback(Result.success(output))
                    }
                } else {
                    // A non-list reply here names the consumeOrder channel, even though this
                    // branch also serves any kind above 3.
                    callback(Result.failure(PaymentErrorHelper.channelError("dev.flutter.pigeon.com.digi9.flutter.service.payment.ServicePaymentPluginFlutterApi.consumeOrder")))
                }
            }
        }

    }

}
