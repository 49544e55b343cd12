/*
 * Checks app start-up under Robolectric. The test Application is the app's
 * FlutterMultiDexApplication, whose start creates the "RoStar" notification channel and binds
 * PushService.instance, which counts started activities in head. MainActivity is then checked to
 * host a Flutter engine with the listed plugins and channel handlers registered.
 */
package com.lorrovia.roya

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.push.PushService
import app.platform.ServicePlatformPlugin
import app.push.PushServices
import app.push.flutter.ImPushPlugin
import app.room.plugin.RoomPlugin
import io.flutter.app.FlutterMultiDexApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin
import system.SystemPlugin

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun forgetTheProcessSingleton() {
        // Robolectric keeps statics between tests; the next Application must bind its own service.
        app.push.PushService.instance = null
    }

    @Test
    fun applicationStartCreatesThePushChannelAndCountsStartedActivities() {
        val app: Context = RuntimeEnvironment.getApplication()
        assertTrue(app is FlutterMultiDexApplication)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val channel = manager.getNotificationChannel("RoStar")
        assertNotNull(channel)
        assertEquals("android.resource://com.ropa.royaparty/2131755014", channel.sound.toString())
        // timestamps holds the Application object itself, so the service is tied to the app, not
        // to an activity.
        assertTrue(PushService.instance!!.timestamps is FlutterMultiDexApplication)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // setup takes the activity through start, which raises head to 1, and stop lowers it back
        // to 0.
        assertEquals(1, PushService.instance!!.head)
        controller.stop()
        assertEquals(0, PushService.instance!!.head)
    }

    @Test
    fun mainActivityHostsTheEngineWithTheRegisteredPlugins() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The engine is read from the holder's state after setup, and the !! fails the test if
        // none was created.
        val engine = activity.engineHolder.state.flutterEngine!!
        val plugins = engine.plugins.pluginsByClass.keys
        for (plugin in listOf(ServicePlatformPlugin::class.java, RoomPlugin::class.java, ImPushPlugin::class.java, PushServices::class.java, SystemPlugin::class.java, SharedPreferencesPlugin::class.java)) {
            assertTrue("$plugin", plugin in plugins)
        }
        // The handlers are keyed by channel name, so both the room module channel and the push
        // host API's getPushToken channel have receivers.
        assertTrue("module_room" in engine.dartExecutor.handlers)
        assertTrue("dev.flutter.pigeon.com.digi9.flutter.ServicePushPluginHostApi.getPushToken" in engine.dartExecutor.handlers)
    }
}
