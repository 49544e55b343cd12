package account

/** A signed-in Huawei account as the sign-in flow hands it on (AuthResultHandler.toAuthResult). */
data class AuthResult(
    val idToken: String?,
    val openId: String?,
    val uid: String?,
    val displayName: String?,
    val email: String?,
)
