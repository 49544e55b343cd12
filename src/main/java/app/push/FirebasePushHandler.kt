/*
 * Passes Firebase pushes into the app: a message's data map becomes a JSONObject that goes to
 * PushService.instance's onPush on the FIREBASE channel, and each new token is sent by
 * sendFirebaseToken in a coroutine on a main-thread scope.
 */
package app.push

import android.util.Log
import firebasepush.FirebaseMessageListener
import firebasepush.FirebaseRemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class FirebasePushHandler : FirebaseMessageListener {
    private val scope: CoroutineScope = MainScope()

    override fun onMessageReceived(message: FirebaseRemoteMessage) {
        val data = message.data
        if (data == null) return

        Log.d("ServicePushPlugin", "FirebasePushHandler onMessageReceived: $data")
        val pushService = PushService.instance
        // A message that arrives while no PushService instance exists is dropped, not queued.
        if (pushService != null) {
            pushService.onPush(PushChannel.FIREBASE, JSONObject(data))
        }
    }

    override fun onNewToken(token: String) {
        Log.d("ServicePushPlugin", "FirebasePushHandler token: $token")
        scope.launch { sendFirebaseToken(token) }
    }
}
