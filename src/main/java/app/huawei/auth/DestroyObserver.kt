package app.huawei.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import androidx.activity.result.ActivityResultLauncher

class DestroyObserver(
    val holder: Ref.ObjectRef<Any?>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // On destroy, the stored launcher is unregistered; an unset holder is skipped.
        if (event == Lifecycle.Event.ON_DESTROY) {
            (holder.element as ActivityResultLauncher<*>?)?.unregister()
        }
    }
}
