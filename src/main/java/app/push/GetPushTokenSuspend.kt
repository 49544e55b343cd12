/*
 * Fetches a push token for one channel and reports it to a callback on the main thread. The invoke
 * method picks the Firebase or Huawei service from services and turns that service's reply into a
 * PushTokenResult. It then posts either success with the channel name and token, or an error with
 * the result's message and code. A missing service ends the call early with its own error. Any
 * other channel, or Huawei with no application, gives a null result and so an error with a null
 * message and code.
 */
package app.push

import android.app.Application
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.push.PushMessageApi.TokenReply

class GetPushTokenSuspend(
    private val channel: PushChannel,
    private val services: PushServices,
    private val application: Application?,
    private val callback: TokenReply<PushMessageApi.PushChannelTokenData>,
) {
    /**
     * Suspends while the chosen service fetches the token; every callback is launched on scope
     * with Dispatchers.Main rather than called directly.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val result: PushTokenResult? =
            if (channel == PushChannel.FIREBASE) {
                val firebasePushService = services.firebasePushService.value
                if (firebasePushService == null) {
                    scope.launch(Dispatchers.Main) {
                        callback.error("get_push_token_failed", "firebasePushService is null", null)
                    }
                    // Returning here skips the final report, so the callback gets only this one
                    // error.
                    return
                }

                firebasePushService.getPushToken().let {
                    if (it.success) {
                        PushTokenResult(token = it.token)
                    } else {
                        PushTokenResult(code = it.code, message = it.message)
                    }
                }
            } else if (channel == PushChannel.HUAWEI && application != null) {
                val huaweiPushService = services.huaweiPushService.value
                Log.d("ServicePushPlugin", "getPushToken huaweiPushService:$huaweiPushService")
                if (huaweiPushService == null) {
                    scope.launch(Dispatchers.Main) {
                        callback.error("get_push_token_failed", "huaweiPushService is null", null)
                    }
                    return
                }

                huaweiPushService.getPushToken(application).let {
                    Log.d("ServicePushPlugin", "getPushToken huaweiPushService result:$it")
                    // The Huawei reply may be null, and a null reply counts as failure with a null
                    // code and message.
                    if (it?.isSuccess() == true) {
                        PushTokenResult(token = it.token)
                    } else {
                        PushTokenResult(code = it?.code, message = it?.message)
                    }
                }
            } else {
                null
            }

        // Report the outcome for this channel on the main thread
        scope.launch(Dispatchers.Main) {
            val token = result?.token
            if (token != null) {
                callback.success(PushMessageApi.PushChannelTokenData(channel.name, token))
            } else {
                // The code is sent as its string form, or as null when there is none.
                callback.error("get_push_token_failed", result?.message, result?.code?.toString())
            }
        }
    }
}
