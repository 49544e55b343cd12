package auth

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.auth.MeshDownloadCallback
import app.webgame.HuaweiPlatform
import app.webgame.SilentSignInTask
import hms.await
import huawei.result.HuaweiApiResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import u4150.u3d8e_2
import util.ActivityUtils

/** Starts a Huawei sign-in for an activity and hands out the completer its result is set on. */
internal object HuaweiAuthHelper {
    private const val TAG = "HuaweiAuthHelper"

    /**
     * Runs SilentSignInTask (silent sign-in, then the sign-in screen) in a fragment of [parent] that
     * holds no view; the outcome is recorded as the login state of [meldeLor]. Null for a finished activity.
     */
    fun createIntentTask(meldeLor: MeshDownloadCallback, parent: FragmentActivity): u3d8e_2? {
        // A finished activity gets no fragment and no task.
        if (!ActivityUtils.isAlive(parent)) return null
        val task = u3d8e_2()
        val platform = HuaweiPlatform()
        parent.lifecycleScope.launch {
            val fm = parent.supportFragmentManager
            // Reuses the tagged fragment, so repeated calls do not stack fragments. commitNow
            // attaches it before sign-in starts.
            val fragment = fm.findFragmentByTag(TAG) ?: Fragment().also { fm.beginTransaction().add(it, TAG).commitNow() }
            // Suspends until the sign-in task resumes c with the sign-in outcome.
            val signedIn = suspendCancellableCoroutine { c -> launch { SilentSignInTask(platform, fragment, c).run() } }
            meldeLor.setLogin(signedIn)
            // With no listener set, the task completes with code -9999 and does not wait.
            task.ᄅ(platform.getMeldeLor().listener?.await() ?: HuaweiApiResult(code = -9999, msg = "activity finished"))
        }
        return task
    }
}
