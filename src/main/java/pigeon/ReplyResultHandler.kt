/*
 * Serves as the callback that takes a Kotlin Result from platform work and sends it back through
 * the reply of a Flutter message. The variant set at construction picks the success type and how
 * failures are encoded: 0 a nullable String, 1 a MemoryLevel's raw value, 2 a PushTokenResult, 3
 * an order result and every other variant a pay request result. Successes go out as a one-element
 * list; failures go through wrapError, an inline three-entry list, wrapResult or
 * PaymentErrorHelper.wrapError, depending on the variant.
 */
package pigeon

import android.util.Log
import app.push.PushTokenResult
import billing.PaymentErrorHelper
import errors.wrapError
import io.flutter.plugin.common.BasicMessageChannel
import payment.PayOrderResult as OrderResult
import payment.PayRequestResult
import results.wrapResult

class ReplyResultHandler(val replyChannel: BasicMessageChannel.Reply<Any?>, val variant:Int): (Result<Any?>) -> Unit {
    override fun invoke(it: Result<Any?>) {
        // variant selects how the result is encoded for the reply
        when (variant) {
            0 -> {
                // Each branch checks for a failure first; on success the value is cast, and a
                // value of the wrong type throws inside invoke before any reply is sent.
                val out = it.exceptionOrNull()
                if (out != null) {
                    replyChannel.reply(wrapError(out))
                } else {
                    replyChannel.reply(listOf(it.getOrNull() as String?))
                }
            }
            1 -> {
                val out = it.exceptionOrNull()
                if (out != null) {
                    replyChannel.reply(wrapError(out))
                } else {
                    // The success value is required to be a MemoryLevel; it is sent by its
                    // raw value, and a null or other type throws here.
                    replyChannel.reply(listOf((it.getOrNull() as MemoryLevel).raw))
                }
            }
            2 -> {
                val out = it.exceptionOrNull()
                if (out != null) {
                    // FlutterError keeps its own code, message and details; any other throwable is
                    // described by class name, text, cause and stack trace.
                    val wrappedError: List<Any?> = when (out) {
                        is FlutterError -> {
                            listOf<Any?>(
                                out.code,
                                out.message,
                                out.details
                            )
                        }
                        else -> {
                            // For example, IllegalStateException("x") with no cause gives
                            // IllegalStateException, then java.lang.IllegalStateException: x, then
                            // "Cause: null, Stacktrace: " plus the trace.
                            listOf<Any?>(
                                out.javaClass.simpleName,
                                out.toString(),
                                "Cause: " + out.cause + ", Stacktrace: " + Log.getStackTraceString(
                                    out
                                )
                            )
                        }
                    }
                    replyChannel.reply(wrappedError)
                } else {
                    // A null success value is allowed and is sent as a list holding null.
                    replyChannel.reply(listOf(it.getOrNull() as PushTokenResult?))
                }
            }
            3 -> {
                val out = it.exceptionOrNull()
                if (out != null) {
                    // Order failures use wrapResult rather than the error wrapper used by variants
                    // 0 and 1.
                    replyChannel.reply(wrapResult(out))
                } else {
                    replyChannel.reply(listOf(it.getOrNull() as OrderResult?))
                }
            }

            else -> {
                val out = it.exceptionOrNull()
                if (out != null) {
                    replyChannel.reply(PaymentErrorHelper.wrapError(out))
                } else {
                    // Variants above 3 all take this path, so their success value must be a
                    // PayRequestResult or null.
                    replyChannel.reply(listOf(it.getOrNull() as PayRequestResult?))
                }
            }
        }

    }

}
