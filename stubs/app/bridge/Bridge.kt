// Stand-ins for library types under invented names (DispatchTask's RTSP and Facebook roles).
package app.bridge

import app.events.FlushBehavior

class OptionsResult(val methods: List<Int>)

class TaggedValue(val value: Any?, val kind: Int)

class HandlerHolder(@JvmField val handler: Any?)

object FlushSettings {
    @JvmStatic fun flushBehavior(): FlushBehavior = FlushBehavior.AUTO
}
