// Stand-in for the Firebase core plugin's pooled answer step under an invented name (DispatchTask kind 10
// queues it as kind 25): completes the future with the initialized app's name and options.
package app.dispatch5

import app.firebase.InitResult
import app.firebase.options.FirebaseRegistry
import com.google.android.gms.tasks.TaskCompletionSource

class InitResultTask(val plugin: Any?, val app: Any?, val result: TaskCompletionSource<Any?>, val kind: Int) : Runnable {
    override fun run() {
        val initialized = app as FirebaseRegistry.App
        result.setResult(InitResult(initialized.name, initialized.options))
    }
}
