// Stand-in for a Flutter plugin's pigeon reply adapter (the files name it u3039_2): decodes Dart's
// reply to an app-to-Dart call into a Result for the callback.
package io.flutter.plugins.webviewflutter

import io.flutter.plugin.common.BasicMessageChannel

class u3039_2(private val callback: (Result<Any?>) -> Unit, private val kind: Int) : BasicMessageChannel.Reply<Any?> {
    constructor(kind: Int) : this({}, kind)

    override fun reply(reply: Any?) {
        callback(
            when {
                reply !is List<*> -> Result.failure(IllegalStateException("channel-error: no reply from Dart"))
                reply.size > 1 -> Result.failure(IllegalStateException("${reply[0]}: ${reply[1]}"))
                else -> Result.success(reply.firstOrNull())
            }
        )
    }
}
