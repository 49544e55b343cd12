/*
 * Relays Firebase push events to a list of listeners: each message or new token first calls
 * GameLoader.load(), then reads the list and passes the event to every listener in order.
 */
package com.lorrovia.android.service.google.push

import com.google.firebase.messaging.FirebaseMessagingService
import gameloader.GameLoader
import lazyfactory.LazyFactory
import lazyvalue.LazyValue
import com.google.firebase.messaging.RemoteMessage
import firebasepush.FirebaseMessageListener as PushListener
import firebasepush.FirebaseRemoteMessage as PushMessage
import unnamed.CodecInitializer

class FirebaseMsgService : FirebaseMessagingService() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField
    val listeners: LazyValue<List<PushListener>> = LazyFactory.of(CodecInitializer(2))

    override fun onMessageReceived(msgData: RemoteMessage) {
        GameLoader.load()
        listeners.value.forEach {
            // Each listener gets its own PushMessage built from the same message data map.
            it.onMessageReceived(PushMessage(msgData.getData()))
        }
    }

    override fun onNewToken(token: String) {
        GameLoader.load()
        listeners.value.forEach {
            it.onNewToken(token)
        }
    }

}
