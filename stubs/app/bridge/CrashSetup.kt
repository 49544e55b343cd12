// Stand-in for Facebook SDK's crash report setup under an invented name: nothing to prepare here.
package app.bridge

object CrashSetup {
    @JvmStatic
    fun prepare() {}
}
