package com.lorrovia.roya

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.push.PushServices
import app.push.flutter.ImPushPlugin
import app.room.plugin.RoomPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import system.SystemPlugin

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun mainActivityHostsTheEngineWithTheRegisteredPlugins() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.engineHolder.state.flutterEngine!!
        val plugins = engine.plugins.pluginsByClass.keys
        for (plugin in listOf(RoomPlugin::class.java, ImPushPlugin::class.java, PushServices::class.java, SystemPlugin::class.java)) {
            assertTrue("$plugin", plugin in plugins)
        }
        assertTrue("module_room" in engine.dartExecutor.handlers)
        assertTrue("dev.flutter.pigeon.com.digi9.flutter.ServicePushPluginHostApi.getPushToken" in engine.dartExecutor.handlers)
    }
}
