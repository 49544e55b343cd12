/*
 * Reacts to a failed sign-in attempt: a failure that is not an ApiException goes straight to the
 * handler's onError, while an ApiException leads to launching the interactive sign-in intent. The
 * launcher's result reaches AuthResultCallback and then AuthResultHandler.handleResult, and a
 * DestroyObserver on the fragment unregisters the launcher.
 */
package app.huawei.auth

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.Lifecycle
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.service.AccountAuthService
import kotlin.jvm.internal.Ref
import com.huawei.hmf.tasks.OnFailureListener

class SignInFailureListener(
    val activity: FragmentActivity,
    val fragment: Fragment,
    val authService: AccountAuthService,
    val fullScreen: Boolean,
    val callback: AuthResultHandler
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (e !is ApiException) {
            // Immediate failure, feed back to callback.
            callback.onError(e)
            return
        }

        // When the activity or the fragment is no longer usable, it returns without calling the
        // handler, so the handler's listener hears nothing.
        if (activity.isFinishing || activity.isDestroyed) return

        try {
            val childFragmentManager = fragment.childFragmentManager
            // Skip sign in when the fragment state no longer allows it.
            val fragmentManager = fragment.fragmentManager
            if (fragmentManager?.isStateSaved == true || fragmentManager?.isDestroyed == true) return
            if (childFragmentManager.isDestroyed) return
            if (fragment.isRemoving) return
            if (fragment.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        } catch (e: IllegalStateException) {
            // Fall through and start the sign in intent.
        }

        val authRequest = authService.signInIntent
        if (fullScreen) authRequest.putExtra("intent.extra.isfullscreen", true)

        // The holder exists before the launcher so the observer can be added first; until element
        // is set, a destroy event finds null and unregisters nothing.
        val launcherHolder = Ref.ObjectRef<Any?>()
        fragment.lifecycle.addObserver(DestroyObserver(launcherHolder))
        // Registering without a lifecycle owner keeps the launcher registered until unregister is
        // called, which the DestroyObserver does on ON_DESTROY.
        val launcher = activity.activityResultRegistry.register(
            "${AuthResultHandler::class.java.simpleName}-singIn-launch",
            StartActivityForResult(),
            AuthResultCallback(callback, AuthResultCallback.EVENT_SIGN_IN)
        )
        launcherHolder.element = launcher

        launcher.launch(authRequest)
    }
}
