package app.push

import android.util.Log

/** Sends a new token of a push channel to Dart, if the push plugin is attached. */
private fun sendToken(channel: PushChannel, token: String) {
    // With no attached plugin or Flutter API, the token is dropped and not queued.
    val api = PushServices.instance?.pushFlutterApi ?: return
    // A failed send is only logged and not retried.
    api.sendNewPushToken(PushToken(channel, token)) { result ->
        result.exceptionOrNull()?.let { Log.e("ServicePushPlugin", "sendNewPushToken failed", it) }
    }
}

suspend fun sendFirebaseToken(token: String) = sendToken(PushChannel.FIREBASE, token)

suspend fun sendHuaweiToken(token: String) = sendToken(PushChannel.HUAWEI, token)

suspend fun sendHuaweiTokenWithParams(token: String) = sendToken(PushChannel.HUAWEI, token)
