/*
 * Pairs a push token string with the channel it came from.
 */
package app.push

data class PushToken(
    val channel: PushChannel,
    val token: String
)
