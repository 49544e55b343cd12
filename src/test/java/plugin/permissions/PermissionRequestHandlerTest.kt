/*
 * Drives PermissionRequestHandler in the two modes its constructor argument picks: kind 0 takes
 * permission names as data and answers the MethodChannel result reached through PluginProvider,
 * and kind 1 takes a u90c_2 and completes its TaskCompletionSource. Each test feeds
 * onRequestPermissionsResult request codes with grant arrays, then checks which codes the handler
 * claims by returning true and what it delivers.
 */
package plugin.permissions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.google.android.gms.tasks.TaskCompletionSource
import com.valdara.on_audio_query.PluginProvider
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.u90c_2
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRequestHandlerTest {
    private val granted = intArrayOf(PackageManager.PERMISSION_GRANTED)
    private val denied = intArrayOf(PackageManager.PERMISSION_DENIED)

    @Test
    fun audioQueryCodeAnswersDart() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = ArrayList<Any?>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { answers.add(result) }
            override fun error(code: String, message: String?, details: Any?) {}
            override fun notImplemented() {}
        }
        // PluginProvider holds only weak references, so the locals activity and result keep these
        // objects alive for the whole test.
        PluginProvider.context = WeakReference(activity)
        PluginProvider.activity = WeakReference(activity)
        PluginProvider.result = WeakReference(result)
        val handler = PermissionRequestHandler(0)
        handler.data = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertFalse(handler.arePermissionsGranted())
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Only the first of the two names has been granted, yet the check passes.
        assertTrue(handler.arePermissionsGranted())

        assertFalse(handler.onRequestPermissionsResult(240, arrayOf(), granted))
        // In kind 0 only code 88560 is claimed, and a grant answers Dart with true.
        assertTrue(handler.onRequestPermissionsResult(88560, arrayOf(), granted))
        // A retry is pending, but no rationale is due: the denial is still answered.
        handler.pending = true
        assertTrue(handler.onRequestPermissionsResult(88560, arrayOf(), denied))
        assertEquals(listOf(true, false), answers)
    }

    @Test
    fun notificationCodeCompletesTheTaskOnce() {
        val task = TaskCompletionSource<Any?>()
        val handler = PermissionRequestHandler(1)
        handler.data = u90c_2(HashMap(), task)
        handler.pending = true
        // For kind 1 the claimed code is the reverse of kind 0: 88560 is refused and 240 completes
        // the task with status 1.
        assertFalse(handler.onRequestPermissionsResult(88560, arrayOf(), granted))
        assertTrue(handler.onRequestPermissionsResult(240, arrayOf(), granted))
        assertEquals(mapOf("authorizationStatus" to 1), task.task.result)
        // A second result for 240 is not claimed once the task has been completed.
        assertFalse(handler.onRequestPermissionsResult(240, arrayOf(), denied))
    }
}
