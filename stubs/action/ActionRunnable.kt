// Stand-in for a library's deferred action under an invented name (DispatchRunnable kind 6).
package action

fun interface ActionRunnable {
    fun invoke()
}
