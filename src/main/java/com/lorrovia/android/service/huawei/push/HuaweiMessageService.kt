/*
 * Relays Huawei push callbacks to a list of listeners. Received messages and both token callbacks,
 * the plain one and the one with a Bundle, go to every listener in list order. The token error,
 * sent, send error, delivered and deleted callbacks have empty bodies, so those events stop here.
 */
package com.lorrovia.android.service.huawei.push

import android.os.Bundle
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import app.push2.PushListener as HmsPushListener
import app.push2.PushMessage as HmsPushMessage
import lazyfactory.LazyFactory
import lazyvalue.LazyValue
import org.json.JSONException
import unnamed.CodecInitializer

class HuaweiMessageService : HmsMessageService() {
    companion object {
        const val INITIAL_CODE = 0
    }

    @JvmField
    val listeners: LazyValue<List<HmsPushListener>> = LazyFactory.of(CodecInitializer(19))

    @Throws(JSONException::class)
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.messageId
        remoteMessage.data
        listeners.value.forEach {
            // Each listener gets its own HmsPushMessage wrapping the same data map.
            it.onMessageReceived(HmsPushMessage(remoteMessage.data))
        }
    }

    override fun onNewToken(token: String) {
        listeners.value.forEach {
            it.onNewToken(token)
        }
    }

    override fun onTokenError(exception: Exception) {

    }

    override fun onTokenError(exception: Exception, params: Bundle) {
    }

    override fun onNewToken(token: String, params: Bundle) {
        listeners.value.forEach {
            // The params Bundle is handed on as received, so listeners see the two-argument token
            // form.
            it.onNewToken(token,params)
        }
    }

    override fun onMessageSent(message: String) {}

    override fun onSendError(msg: String, exception: Exception) {}

    override fun onMessageDelivered(message: String, exception: Exception) {}

    override fun onDeletedMessages() {}
}
