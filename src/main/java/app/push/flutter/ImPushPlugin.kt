/*
 * Creates a channel handler from the engine's messenger on attach and clears it on detach, so it
 * exists only while attached.
 */
package app.push.flutter

import io.flutter.embedding.engine.plugins.FlutterPlugin

class ImPushPlugin : FlutterPlugin {
    var channelHandler: ImPushChannelHandler? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channelHandler = ImPushChannelHandler(flutterPluginBinding.binaryMessenger)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channelHandler = null
    }
}
