/*
 * Checks RoomPlugin's module_room method channel. Starting the room foreground service needs the
 * microphone permission and a notification channel. The service posts its notification from the
 * arguments passed in, and stopping and then destroying it removes the notification again. Each
 * call is encoded as the method name plus its arguments with StandardMessageCodec.
 */
package app.room

import android.app.NotificationManager
import app.room.plugin.RoomPlugin
import com.lorrovia.flutter.module.room.module_room.service.RoomService
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.StandardMessageCodec
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val messenger = DartMessenger()

    /** A method call from "Dart" on module_room; the success envelope's value, or "not implemented". */
    private fun call(method: String, args: Any?): Any? {
        var result: Any? = null
        messenger.dispatch("module_room", DartMessenger.received(StandardMessageCodec.INSTANCE.encodeMessage(listOf(method, args)))) {
            // The reply buffer is read in native byte order, and a leading 0 byte marks a success
            // envelope. A null reply, which Flutter sends for an unimplemented method, becomes the
            // marker string.
            result = it?.order(ByteOrder.nativeOrder())?.let { reply ->
                assertEquals(0.toByte(), reply.get())
                StandardMessageCodec.INSTANCE.decodeMessage(reply)
            } ?: "not implemented"
        }
        return result
    }

    @Test
    fun roomServiceStartsInTheForegroundWithItsRoomAndStops() {
        RoomPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger, { _, _ -> true }, { it }))
        val args = mapOf("androidNotificationChannel" to "RoStar", "roomName" to "Party room")
        val success = mapOf("msg" to "startRoomService success androidNotificationChannel:RoStar roomName:Party room")
        // From API 34 the room needs the microphone permission: success is answered, nothing starts.
        assertEquals(success, call("startRoomService", args))
        assertNull(shadowOf(app).nextStartedService)
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO")
        assertEquals(success, call("startRoomService", args))
        val intent = shadowOf(app).nextStartedService
        // Builds the service from the captured intent so that its notification is actually posted.
        val service = Robolectric.buildService(RoomService::class.java, intent).create().startCommand(0, 1)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("RoStar" to "Party room", posted.channelId to posted.extras.getString("android.title"))
        // Without androidNotificationChannel the call answers with a fail message that shows the
        // channel as null.
        assertEquals(mapOf("msg" to "startRoomService fail androidNotificationChannel:null roomName:Party room"),
            call("startRoomService", mapOf("roomName" to "Party room")))
        assertEquals(mapOf("msg" to "stopRoomService success"), call("stopRoomService", null))
        // The stop request targets the service by its class name.
        assertEquals(RoomService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        // Destroying the service removes its notification.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
        assertEquals("not implemented", call("joinRoom", null))
    }
}
