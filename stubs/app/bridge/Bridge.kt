// Stand-ins for library types under invented names (DispatchTask's RTSP and Facebook roles; the box ValueExtractor reads).
package app.bridge

import app.events.FlushBehavior

class OptionsResult(val methods: List<Int>)

class TaggedValue(val value: Any?, val kind: Int)

class ValueBox(@JvmField val value: Any?)

class HandlerHolder(@JvmField val handler: Any?)

object FlushSettings {
    @JvmStatic fun flushBehavior(): FlushBehavior = FlushBehavior.AUTO
}
