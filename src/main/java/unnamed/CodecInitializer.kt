package unnamed

import app.push.FirebasePushHandler
import app.push.HuaweiPushHandler
import app.zalnotia.ZalnoTiaHostMessageCodec

/**
 * Initializers of the lazy values, picked by kind: 2 gives the FCM push listeners, 19 the HMS ones, 14 the EVA player's
 * codec for its calls to Dart.
 */
class CodecInitializer(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> listOf(FirebasePushHandler())
        19 -> listOf(HuaweiPushHandler())
        14 -> ZalnoTiaHostMessageCodec.flutterApiCodec
        else -> throw IllegalArgumentException("no initializer of kind $kind")
    }
}
