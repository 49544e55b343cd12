// Stand-ins for androidx.activity's back-invoker registration under invented names.
package app.activity

class BackDispatcher

open class BaseActivity {
    val observers = ArrayList<BackDispatcher>()

    companion object {
        @JvmStatic fun `_access$addObserverForBackInvoker`(activity: BaseActivity, dispatcher: BackDispatcher) {
            activity.observers.add(dispatcher)
        }
    }
}
