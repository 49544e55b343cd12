package firebasepush

/**
 * What FirebaseMsgService hands each FCM message and new token to.
 */
interface FirebaseMessageListener {
    /**
     * message.data may be null, so a listener must handle a message that has no data.
     */
    fun onMessageReceived(message: FirebaseRemoteMessage)

    fun onNewToken(token: String)
}

/** An FCM message's data pairs, as the listeners get them. */
class FirebaseRemoteMessage(val data: Map<String, String>?)
