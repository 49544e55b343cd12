// Stand-in for Firebase Auth's shared sign-in store under an invented name.
package store

class AuthStore(val kind: Int) {
    @JvmField var enabled = true

    companion object {
        @JvmField var instance: AuthStore? = null
    }
}
