package app.auth

/**
 * The Huawei pay manager's account sign-in state. The sign-in flow that would set it is not in the
 * build, so no account is signed in.
 */
internal class MeshDownloadCallback {
    fun isLogin(): Boolean = false
}
