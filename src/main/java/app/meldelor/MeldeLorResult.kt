/*
 * These sign-in fields are all nullable, and AuthMessageCodec encodes them in this order.
 */
package app.meldelor

data class MeldeLorResult(
    val idToken: String?,
    val openId: String?,
    val email: String?,
    val displayName: String?

)
