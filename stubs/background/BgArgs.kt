// Stand-in for firebase_messaging's background engine arguments under an invented name.
package background

class BgArgs {
    @JvmField val args = HashSet<String>()
}
