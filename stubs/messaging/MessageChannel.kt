// Stand-in for the flutter_sound session's event sender under an invented name: an event with its
// map goes to Dart as a call on the plugin's method channel.
package messaging

import io.flutter.plugin.common.MethodChannel

class MessageChannel(val channel: MethodChannel) {
    fun post(event: String, args: Map<*, *>) = channel.invokeMethod(event, args)
}
