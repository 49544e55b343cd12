/*
 * Holds either a token or a failure code and message.
 */
package app.push

data class PushTokenResult(
    val token: String? = null,
    val code: Long? = null,
    val message: String? = null
)
