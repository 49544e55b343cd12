// Stand-ins for FlutterFire's reply and event-channel types under invented names: a pigeon reply, an
// event sink, a stream handler, and the event channel that hands its handler the stream.
package messaging

import io.flutter.plugin.common.BasicMessageChannel

fun interface ReplyChannel : BasicMessageChannel.Reply<Any?>

fun interface EventSink {
    fun success(event: Any?)
}

interface EventStreamHandler {
    fun onListen(events: EventSink?)

    fun onCancel()
}

class EventChannel {
    var handler: EventStreamHandler? = null

    fun listen(handler: EventStreamHandler) {
        this.handler = handler
    }
}
