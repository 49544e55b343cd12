// Stand-in for Facebook SDK's thread-check handler under an invented name: enabling it only sets its flag.
package app.crash

object ThreadCheckHandler {
    @JvmStatic var enabled = false
}
