// Stand-in for a library's controller step under an invented name (DispatchRunnable kind 13, unreached).
package controller

fun interface ControllerTask {
    fun execute()
}
