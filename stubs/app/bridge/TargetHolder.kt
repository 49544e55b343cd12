// Stand-in for a merged lambda class (kind picks the role): holds a target; as a message handler it answers null.
package app.bridge

import io.flutter.plugin.common.BasicMessageChannel

class TargetHolder(@JvmField val target: Any?, @JvmField val kind: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        reply.reply(null)
    }
}
