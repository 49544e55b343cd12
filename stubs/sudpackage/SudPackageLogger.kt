// Stand-in for the Sud MGP SDK's game package manager log tag.
package sudpackage

object SudPackageLogger {
    @JvmField val TAG = "SudMGP RealSudGamePackageManager"
}
