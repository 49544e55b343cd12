package app.auth

/**
 * The Huawei account's sign-in state, shared by the pay manager (checkLogin) and the auth plugin's
 * sign-in (HuaweiAuthHelper), which records each outcome.
 */
internal class MeshDownloadCallback {
    fun isLogin(): Boolean = login

    fun setLogin(value: Boolean) {
        login = value
    }

    /**
     * Kept in the companion, so every instance reads and writes the same volatile flag.
     */
    private companion object {
        @Volatile
        var login = false
    }
}
