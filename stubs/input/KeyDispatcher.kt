// Stand-in for Flutter's key event channel sender under an invented name (TaskRunnable kind 3, unreached).
package input

interface KeyDispatcher {
    fun dispatchKey(handled: Boolean, keyCode: Int, id: Long, eventTime: Long)
}
