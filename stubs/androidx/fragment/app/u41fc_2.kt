// Stand-in for a merged lambda class (kind picks the role): holds a target in 㓔; as a message handler it answers null.
package androidx.fragment.app

import io.flutter.plugin.common.BasicMessageChannel

class u41fc_2(@JvmField val 㓔: Any?, @JvmField val kind: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        reply.reply(null)
    }
}
