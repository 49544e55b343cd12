/*
 * Calls ServicePlatformPlugin's host API the way Dart would, through pigeon-encoded messages on
 * the shared messenger, and checks the decoded replies and the fragments the plugin shows. A reply
 * is a one-element list holding the result, so listOf(null) is a successful call that returns no
 * value. Before any call the plugin must be attached to the engine and then to an activity, which
 * attach does in that order.
 */
package app.platform

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dorviza.DorvizaGameFragment
import app.hotgame.HotgameFragment
import app.joy.JoyGameFragment
import app.lanrovik.dialog.LanroVikDialogFragment
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshWebFragment
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pigeon.MemoryLevel
import pigeon.ServicePlatformApi

@RunWith(RobolectricTestRunner::class)
class ServicePlatformPluginTest {
    private val prefix = "dev.flutter.pigeon.com.digi9.flutter.service.platform.ServicePlatformPluginHostApi."
    private val messenger = DartMessenger()
    private lateinit var activity: FragmentActivity

    private fun attach() {
        val plugin = ServicePlatformPlugin()
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger, { _, _ -> true }, { it }))
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        plugin.onAttachedToActivity(ActivityPluginBinding(activity))
    }

    /** Sends [args] from "Dart" on the host channel [method] and decodes the reply. */
    private fun call(method: String, args: Any?): List<*>? {
        var reply: Any? = null
        messenger.dispatch(prefix + method, DartMessenger.received(ServicePlatformApi.codec.encodeMessage(args))) {
            reply = ServicePlatformApi.codec.decodeMessage(it)
        }
        // The reply can arrive after work on other threads, so the main looper is idled three
        // times with short sleeps. If the reply is still missing after that, the method returns
        // null.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        return reply as List<*>?
    }

    private fun openWebView(params: String?): List<*>? =
        call("openWebView", listOf("https://game.example/index.html", "u1", "zh-Hant", true, "https://icon", params))

    /**
     * Collects the child fragments of every game dialog, so a test sees all the games opened so
     * far.
     */
    private fun gameFragments(): List<Fragment> = activity.supportFragmentManager.fragments
        .filterIsInstance<LanroVikDialogFragment>().flatMap { it.childFragmentManager.fragments }

    @Test
    fun deviceIdAnswersTheSameIdTwice() {
        attach()
        // Index 0 unwraps the success envelope to get the id itself.
        val first = call("getDeviceId", null)!![0] as String
        assertTrue(first.isNotBlank())
        assertEquals(first, call("getDeviceId", null)!![0])
    }

    @Test
    fun memoryLevelAnswersTheRawEnum() {
        attach()
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager::class.java))
        // Worked thresholds: exactly 6 GiB is LOW and one byte more is MEDIUM; 48 GiB is still
        // MEDIUM and 48 GiB plus one byte is HIGH.
        val gib = 1L shl 30
        for ((total, level) in listOf(6 * gib to MemoryLevel.LOW, 6 * gib + 1 to MemoryLevel.MEDIUM, 48 * gib to MemoryLevel.MEDIUM, 48 * gib + 1 to MemoryLevel.HIGH)) {
            manager.setMemoryInfo(android.app.ActivityManager.MemoryInfo().apply { totalMem = total })
            // The reply is the enum's raw Int, which ofRaw maps back to a MemoryLevel.
            assertEquals(level, MemoryLevel.ofRaw(call("getDeviceMemoryLevel", null)!![0] as Int))
        }
        // The lowMemory flag overrides the total, so 64 GiB with lowMemory set still answers LOW.
        manager.setMemoryInfo(android.app.ActivityManager.MemoryInfo().apply { totalMem = 64 * gib; lowMemory = true })
        assertEquals(MemoryLevel.LOW, MemoryLevel.ofRaw(call("getDeviceMemoryLevel", null)!![0] as Int))
    }

    @Test
    fun openWebViewShowsTheTypesFragmentInTheGameDialog() {
        attach()
        // The call succeeds with no value, and the game id from the params arrives in the
        // fragment's arguments as PARAM_GAME_ID.
        assertEquals(listOf(null), openWebView("""{"appId":"7","platform":"joy","id":"g1","roomId":"r1","safeHeight":0}"""))
        val joy = gameFragments().single() as JoyGameFragment
        assertEquals("g1", joy.requireArguments().getString("PARAM_GAME_ID"))

        openWebView("""{"appId":"7","platform":"dorviza","id":"g2","roomId":"r2","safeHeight":300}""")
        assertTrue(gameFragments().any { it is DorvizaGameFragment })

        openWebView("""{"appId":"7","platform":"hotgame","id":"g4","roomId":"r4","safeHeight":0}""")
        assertTrue(gameFragments().any { it is HotgameFragment })

        openWebView("""{"appId":"7","platform":"mesh","id":"g3","roomId":"r3","safeHeight":0}""")
        val mesh = gameFragments().filterIsInstance<MeshWebFragment>().single()
        // The mesh language table: zh-Hant is "1".
        assertEquals("1", mesh.requireArguments().getString("PARAM_LANGUAGE"))
    }

    @Test
    fun unknownTypeOrBadParamsOpenNothing() {
        attach()
        // An unknown platform still answers success but opens no dialog, and neither do params
        // that are not JSON.
        assertEquals(listOf(null), openWebView("""{"appId":"7","platform":"chess","id":"g1","roomId":"r1","safeHeight":0}"""))
        openWebView("not json")
        assertTrue(activity.supportFragmentManager.fragments.none { it is LanroVikDialogFragment })
        // The iOS-named method answers success with no value here.
        assertEquals(listOf(null), call("openWebView_iOS", listOf("x")))
    }
}
