// Stand-ins for a library's lifecycle and permission helpers under invented names (DispatchRunnable kinds 8, 9, unreached).
package lifecycle

abstract class LifecycleDispatcher {
    abstract fun dispatch()

    companion object {
        @JvmStatic
        fun dispatchPendingState(dispatcher: LifecycleDispatcher) = dispatcher.dispatch()
    }
}
