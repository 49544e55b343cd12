/*
 * Exercises push handling around a Robolectric MainActivity. Covered are Firebase and HMS message
 * services posting notifications, tokens passed in both directions between native code and Dart,
 * and tapped-notification intents forwarded to Dart. The messenger is the activity's Flutter
 * engine's dart executor. Its sent list records each outbound message as a channel plus decoded
 * arguments, which the tests filter by channel name.
 */
package app.push

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import app.push.flutter.ImSessionType
import app.push.flutter.ImPushSessionInfo
import com.google.firebase.messaging.FirebaseMessagingService
import com.huawei.hms.push.HmsMessageService
import com.lorrovia.android.service.google.push.FirebaseMsgService
import com.lorrovia.android.service.huawei.push.HuaweiMessageService
import com.lorrovia.roya.MainActivity
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugin.common.StandardMessageCodec
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @After
    fun forgetTheProcessSingleton() {
        // Robolectric keeps statics between tests; the next Application must bind its own service.
        PushService.instance = null
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A set-up activity is created for each test instance, and whether it is started decides the
     * notification sound.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val messenger: DartMessenger = controller.get().engineHolder.state.flutterEngine!!.dartExecutor

    private fun fcm(intent: Intent) {
        // Starting the service with the intent delivers it as an incoming message. Posting
        // completes on the main looper, which is why the looper is idled.
        Robolectric.buildService(FirebaseMsgService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun fcmDataMessageIsPostedOnlyWithThePermission() {
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGE).putExtra("title", "Party").putExtra("content", "Starts now")
        // Without POST_NOTIFICATIONS nothing is posted, even for a complete message.
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS")
        fcm(message)
        assertEquals(0, notifications().size)
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        fcm(message)
        val posted = notifications().single()
        assertEquals("RoStar", posted.channelId)
        assertEquals("Party", posted.extras.getString("android.title"))
        // The tap intent carries push data JSON whose channelRaw marks Firebase; the activity
        // later forwards this to Dart.
        val tap = shadowOf(posted.contentIntent).savedIntent
        val pushData = JSONObject(tap.getStringExtra("push.plugin.push_data")!!)
        assertEquals(PushChannel.FIREBASE.raw, pushData.getInt("channelRaw"))
    }

    @Test
    fun soundFollowsWhetherAnActivityIsStarted() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGE).putExtra("title", "Party")
        // Reads the channel's sound after each post, because the sound changes with the activity's
        // state.
        val channel = { app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("RoStar").sound.toString() }
        fcm(message)
        assertEquals("android.resource://${app.packageName}/${com.ropa.royaparty.R.raw.push_foreground}", channel())
        // Once the activity is stopped, the next post uses the background sound.
        controller.stop()
        fcm(message)
        assertEquals("android.resource://${app.packageName}/${com.ropa.royaparty.R.raw.push_background}", channel())
    }

    @Test
    fun hmsDataMessageIsPostedToo() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // An HMS message carries its title and content inside a JSON data string rather than as
        // separate extras.
        val message = Intent(HmsMessageService.ACTION_MESSAGE).putExtra("data", "{\"title\":\"Room\",\"content\":\"open\"}")
        Robolectric.buildService(HuaweiMessageService::class.java, message).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Room", notifications().single().extras.getString("android.title"))
    }

    @Test
    fun newTokenGoesToDart() {
        fcm(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "abc"))
        val sent = messenger.sent.single { it[0] == "dev.flutter.pigeon.com.digi9.flutter.ServicePushPluginFlutterApi.onNewPushToken" }
        // The token reaches Dart as a PushToken tagged with its channel.
        assertEquals(listOf(PushToken(PushChannel.FIREBASE, "abc")), sent[1])
    }

    private fun askToken(channel: PushChannel): List<*> {
        var reply: Any? = null
        val name = "dev.flutter.pigeon.com.digi9.flutter.ServicePushPluginHostApi.getPushToken"
        // The request encodes the channel's raw value, and decoding the reply needs
        // PushMessageApi.Codec to get PushChannelTokenData.
        messenger.dispatch(name, DartMessenger.received(StandardMessageCodec.INSTANCE.encodeMessage(listOf(channel.raw)))) {
            reply = PushMessageApi.Codec.decodeMessage(it)
        }
        // Polls for up to 5 s because the token lookup answers asynchronously. On a timeout reply
        // stays null and the cast fails.
        val deadline = System.currentTimeMillis() + 5000
        while (reply == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return reply as List<*>
    }

    @Test
    fun dartAsksForTokens() {
        val firebase = askToken(PushChannel.FIREBASE).single() as PushMessageApi.PushChannelTokenData
        assertEquals("FIREBASE", firebase.name)
        assertTrue(firebase.token.isNotBlank())
        // Huawei answers with the three-element error form of code, message and details, with a
        // message saying HMS Core is not installed.
        assertEquals(listOf("get_push_token_failed", "HMS Core is not installed", "907135000"), askToken(PushChannel.HUAWEI))
    }

    @Test
    fun tappedPushesReachDart() {
        val data = JSONObject(mapOf("isPushIntent" to true, "channelRaw" to 0, "data" to "{\"a\":1}")).toString()
        // A push data extra with isPushIntent is forwarded on onPushMessage, and channelRaw 0 maps
        // to FIREBASE.
        controller.newIntent(Intent().putExtra("push.plugin.push_data", data))
        val push = messenger.sent.single { it[0] == "dev.flutter.pigeon.com.digi9.flutter.ServicePushPluginFlutterApi.onPushMessage" }
        assertEquals(listOf(PushMessage(PushChannel.FIREBASE, "{\"a\":1}")), push[1])
        val ext = "{\"entity\":{\"sender\":\"u7\",\"chatType\":2,\"nickname\":\"Ann\",\"content\":\"hi\"}}"
        // The entity in an ext extra becomes an ImPushSessionInfo of sender, chatType 2 as GROUP,
        // nickname and content.
        controller.newIntent(Intent().putExtra("ext", ext))
        val im = messenger.sent.single { it[0] == "dev.flutter.pigeon.com.digi9.flutter.ServiceImPluginFlutterApi.onPush" }
        assertEquals(listOf(ImPushSessionInfo("u7", ImSessionType.GROUP, "Ann", "hi")), im[1])
        // Clearing the list lets the next checks see only what the following intents send.
        messenger.sent.clear()
        // An unknown channelRaw of 9 and data that is not JSON are both dropped without sending
        // anything.
        controller.newIntent(Intent().putExtra("push.plugin.push_data", "{\"isPushIntent\":true,\"channelRaw\":9,\"data\":\"x\"}"))
        controller.newIntent(Intent().putExtra("push.plugin.push_data", "not json"))
        assertTrue(messenger.sent.isEmpty())
        // An IM payload wins over push data in the same intent.
        controller.newIntent(Intent().putExtra("ext", ext).putExtra("push.plugin.push_data", data))
        assertEquals(listOf("dev.flutter.pigeon.com.digi9.flutter.ServiceImPluginFlutterApi.onPush"), messenger.sent.map { it[0] })
    }
}
