/*
 * Checks how DeviceIdUtil.getDeviceId picks an id. odid registers a HuaweiOdidProvider in
 * ServiceRegistry whose ODID task is a fixed result or failure, and deviceId runs getDeviceId and
 * idles the main looper to read the answer. A usable ODID becomes the id and is cached, so a later
 * null ODID still returns it. Otherwise a random UUID is stored in the
 * service_platform.DeviceIdUtil preferences under RandomUUID and returned again on the next call.
 */
package app.platform

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import app.huawei.auth.AuthResultHandler
import app.odid.HuaweiOdidProvider
import app.service.ServiceRegistry
import com.google.android.gms.tasks.Tasks
import com.lorrovia.flutter.service.platform.service_platform.DialogFragmentLayout
import com.ropa.royaparty.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DeviceIdUtilTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun odid(value: String?) = odid(Tasks.forResult(value))

    /**
     * Only huaweiODID matters to these tests; signOut and auth are inert stubs.
     */
    private fun odid(task: com.google.android.gms.tasks.Task<String?>) = ServiceRegistry.register(HuaweiOdidProvider::class.java, object : HuaweiOdidProvider {
        override fun huaweiODID(context: android.content.Context) = task
        override fun signOut(context: android.content.Context) = Unit
        override fun auth() = AuthResultHandler()
    })

    @Test
    fun odidIsTheDeviceIdAndIsCached() {
        odid("odid-1")
        assertEquals("odid-1", deviceId())
        odid(null)
        // The cached ODID wins even when the provider now yields null.
        assertEquals("odid-1", deviceId())
    }

    @Test
    fun deviceIdFallsBackToCachedRandomUuidAndSkipsZeroOdid() {
        odid("00000000-0000-0000-0000-000000000000")
        val first = deviceId()
        // Throws if the fallback id is not a valid UUID string.
        UUID.fromString(first)
        assertEquals(first, deviceId())
        assertEquals(first, app.getSharedPreferences("service_platform.DeviceIdUtil", 0).getString("RandomUUID", null))
        // The all-zero ODID is not cached under HuaweiODID.
        assertFalse(app.getSharedPreferences("service_platform.DeviceIdUtil", 0).contains("HuaweiODID"))
    }

    // Neither a failed ODID task nor the failed AppSet task (no Play services) stops the fallback.
    @Test
    fun failedOdidTaskFallsBackToTheRandomUuid() {
        odid(Tasks.forException(IllegalStateException("ODID service unavailable")))
        val id = deviceId()
        assertEquals(id, app.getSharedPreferences("service_platform.DeviceIdUtil", 0).getString("RandomUUID", null))
    }

    // The AppSet listener runs on the main looper, so the call is driven by idling it.
    private fun deviceId(): String {
        var id: String? = null
        CoroutineScope(Dispatchers.Unconfined).launch { id = DeviceIdUtil.getDeviceId(app) }
        shadowOf(Looper.getMainLooper()).idle()
        // Fails with a null pointer error if getDeviceId has not finished after one idle.
        return id!!
    }
}
