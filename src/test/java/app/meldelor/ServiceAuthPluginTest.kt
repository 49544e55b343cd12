/*
 * Exercises ServiceAuthPlugin through its Flutter pigeon host channels. attach creates the plugin,
 * optionally installs the com.huawei.hwid package in the shadow package manager, and binds the
 * plugin to an engine and a fresh FragmentActivity. send encodes an empty message with
 * AuthMessageCodec, dispatches it under prefix plus the method name, decodes the reply list and
 * idles the main looper; call returns that reply, or null if none came. Tests cover availability
 * and sign-in without HMS Core, silent sign-in with a stored account, and the fallback to the
 * sign-in screen after a configuration change.
 */
package app.meldelor

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.auth.MeshDownloadCallback
import app.odid.HuaweiOdidProvider
import app.platform.DeviceIdUtil
import app.service.ServiceRegistry
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceAuthPluginTest {
    private val prefix = "dev.flutter.pigeon.com.digi9.flutter.ServiceAuthPluginHostApi."
    private val app get() = RuntimeEnvironment.getApplication()
    private val messenger = DartMessenger()
    private lateinit var activity: FragmentActivity

    @After
    fun noAccount() {
        AccountAuthService.signedInAccount = null
    }

    private lateinit var plugin: ServiceAuthPlugin

    private fun attach(hmsCore: Boolean) {
        if (hmsCore) shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        plugin = ServiceAuthPlugin()
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger, { _, _ -> true }, { it }))
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        plugin.onAttachedToActivity(ActivityPluginBinding(activity))
    }

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    private fun send(method: String, onReply: (List<*>) -> Unit) {
        // The argument list is encoded as null, so every method here is called with no arguments.
        messenger.dispatch(prefix + method, DartMessenger.received(AuthMessageCodec.encodeMessage(null))) {
            onReply(AuthMessageCodec.decodeMessage(it) as List<*>)
        }
        idle()
    }

    private fun call(method: String): List<*>? {
        var reply: List<*>? = null
        send(method) { reply = it }
        return reply
    }

    @Test
    fun withoutHmsCoreAvailabilityIsFalseSignInFailsAndTheDeviceIdHasNoOdid() {
        attach(hmsCore = false)
        assertEquals(listOf(false), call("isHuaweiAvailable"))
        // Without HMS Core, sign-in answers an error list of code "-9999", a message and a null
        // third element.
        assertEquals(listOf("-9999", "HMS Core is not available", null), call("huaweiSignIn"))
        assertEquals(listOf(null), call("huaweiSignOut"))
        // The plugin registered the Huawei account services, which answer no ODID here.
        assertNull(ServiceRegistry.getService(HuaweiOdidProvider::class.java)!!.huaweiODID(app))
        var id: String? = null
        // Unconfined runs the launch in place up to its first suspension; idling the looper lets
        // the rest finish.
        CoroutineScope(Dispatchers.Unconfined).launch { id = DeviceIdUtil.getDeviceId(app) }
        idle()
        // Even with no ODID, getDeviceId yields a non-blank id.
        assertTrue(id!!.isNotBlank())
    }

    @Test
    fun silentSignInAnswersTheAccountAndRecordsTheLogin() {
        attach(hmsCore = true)
        // With this account stored, sign-in completes without opening any screen.
        AccountAuthService.signedInAccount = AuthAccount("tok", "open-1", "uid-1", "Ann", "ann@example.com")
        assertEquals(listOf(true), call("isHuaweiAvailable"))
        // The reply carries token, open id, email and display name in that order; the account's
        // uid is not part of it.
        assertEquals(listOf(MeldeLorResult("tok", "open-1", "ann@example.com", "Ann")), call("huaweiSignIn"))
        // A new MeshDownloadCallback reads the login as recorded, so the state is shared rather
        // than held by one instance.
        assertTrue(MeshDownloadCallback().isLogin())
    }

    @Test
    fun failedSilentSignInOpensTheSignInScreenWhoseFailureAnswersMinus9999() {
        attach(hmsCore = true)
        // A configuration change recreates the activity: sign-in uses the new one.
        plugin.onDetachedFromActivityForConfigChanges()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        plugin.onReattachedToActivityForConfigChanges(ActivityPluginBinding(activity))
        var reply: List<*>? = null
        send("huaweiSignIn") { reply = it }
        // No reply yet: the plugin has started the sign-in activity and waits for its result.
        assertNull(reply)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.huawei.hms.account.signIn", started.intent.action)
        // An OK result whose Intent carries no data still ends in failure.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        idle()
        assertEquals("-9999", reply!![0])
        assertTrue(reply!![1] as String, (reply!![1] as String).contains("HMS Core is not installed"))
        // A failed sign-in leaves the login flag unset.
        assertFalse(MeshDownloadCallback().isLogin())
    }
}
