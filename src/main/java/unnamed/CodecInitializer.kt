package unnamed

import app.push.FirebasePushHandler
import app.push.HuaweiPushHandler

/**
 * Initializers of the lazy values, picked by kind: 2 gives the FCM push listeners, 19 the HMS ones.
 */
class CodecInitializer(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> listOf(FirebasePushHandler())
        19 -> listOf(HuaweiPushHandler())
        else -> throw IllegalArgumentException("no initializer of kind $kind")
    }
}
