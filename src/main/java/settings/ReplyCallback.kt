package settings

import io.flutter.plugin.common.BasicMessageChannel

/** The reply callback of a message sent to Dart: Flutter's BasicMessageChannel.Reply. */
typealias ReplyCallback = BasicMessageChannel.Reply<Any?>
