package app.channel

import io.flutter.plugin.common.BasicMessageChannel

/** A pigeon host channel's handler: the decoded argument list in, the reply list out. */
typealias MessageHandler = BasicMessageChannel.MessageHandler<Any?>
