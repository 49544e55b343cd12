// Stand-in for firebase_messaging's FlutterFirebaseMessagingBackgroundService statics: queued intents and the executor.
package backgroundmessaging

import app.bridge2.MessageBridge

object BackgroundService {
    @JvmField val pendingIntents: MutableList<Any?> = java.util.Collections.synchronizedList(ArrayList())
    @JvmStatic lateinit var executor: MessageBridge
}
