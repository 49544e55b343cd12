/*
 * Handles Huawei pushes the same way as the Firebase handler. Message data goes as a JSONObject to
 * PushService.instance's onPush on the HUAWEI channel, and both token callbacks launch a send on a
 * main-thread coroutine scope.
 */
package app.push

import android.os.Bundle
import android.util.Log
import app.push2.PushMessage as HuaweiRemoteMessage
import app.push2.PushListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class HuaweiPushHandler : PushListener {
    private val scope: CoroutineScope = MainScope()

    @Throws(JSONException::class)
    override fun onMessageReceived(huaweiPushMessage: HuaweiRemoteMessage) {
        val data = huaweiPushMessage.data
        Log.d("ServicePushPlugin", "HuaweiPushHandler onMessageReceived: $data")
        // The data is logged before the null check, so a message without data still leaves a log
        // line before it is dropped.
        if (data == null) return

        val pushService = PushService.instance
        if (pushService != null) {
            pushService.onPush(PushChannel.HUAWEI, JSONObject(data))
        }
    }

    override fun onNewToken(token: String) {
        Log.d("ServicePushPlugin", "HuaweiPushHandler token: $token")
        scope.launch { sendHuaweiToken(token) }
    }

    override fun onNewToken(token: String, params: Bundle) {
        Log.d("ServicePushPlugin", "HuaweiPushHandler token: $token")
        // The params bundle is not forwarded; only the token reaches sendHuaweiTokenWithParams.
        scope.launch { sendHuaweiTokenWithParams(token) }
    }
}
