package pigeon

import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** Host side of ServicePlatformPluginHostApi; its channels are set up by ServicePlatformPlugin. */
interface ServicePlatformApi {
    companion object {
        /**
         * Built on first access, then the same codec is reused.
         */
        val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }
    }
}
