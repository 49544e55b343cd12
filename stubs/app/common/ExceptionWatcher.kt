// Stand-in for Facebook SDK's exception watcher under an invented name: whether it is on.
package app.common

class ExceptionWatcher {
    companion object {
        @JvmStatic var enabled = false
    }
}
