package billing

import pigeon.FlutterError

/**
 * Pigeon error helpers: the error for a call whose channel no Dart handler answered, and the
 * [code, message, details] reply for a failure.
 */
object PaymentErrorHelper {
    /**
     * The message quotes the channel name. details is an empty string, not null.
     */
    @JvmStatic
    fun channelError(channelName: String) =
        FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")

    @JvmStatic
    fun wrapError(exception: Throwable): List<Any?> = errors.wrapError(exception)
}
