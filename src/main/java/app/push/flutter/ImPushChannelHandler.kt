/*
 * Keeps the binary messenger and exposes one lazily resolved shared message codec.
 */
package app.push.flutter

import io.flutter.plugin.common.BinaryMessenger

class ImPushChannelHandler(val binaryMessenger: BinaryMessenger) {
    companion object {
        val CODEC by lazy { ImPushMessageCodec }
    }
}
