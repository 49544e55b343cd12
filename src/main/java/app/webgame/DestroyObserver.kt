package app.webgame

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlin.jvm.internal.Ref

import androidx.activity.result.ActivityResultLauncher

class DestroyObserver(
    val holder: Ref.ObjectRef<ActivityResultLauncher<*>?>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY unregisters the held launcher; other events are ignored, and an empty holder
        // is skipped.
        if (event == Lifecycle.Event.ON_DESTROY) {
            holder.element?.unregister()
        }
    }
}
