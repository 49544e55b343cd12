// Stand-in for Firebase Messaging's intent-processing task (DispatchRunnable kind 1, unreached).
package app.dispatch4

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

class FcmIntentTask(@JvmField val intent: Intent) {
    @JvmField val completionSource = TaskCompletionSource<Void?>()
}
