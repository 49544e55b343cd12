// Stand-in for the Flutter engine's lifecycle channel under an invented name (MultiChannelMessenger's
// lifecycle role, which nothing here builds): keeps the last state it was asked to send.
package app.plugin

class FlutterApiCall {
    var last: String? = null

    fun request(message: String, reply: Any?) {
        last = message
    }
}
