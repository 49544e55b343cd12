package system

import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * The app's own plugin that MainActivity adds to every engine; it sets up no channel of its own.
 */
class SystemPlugin : FlutterPlugin {
    /**
     * There is nothing to set up or release, so attach and detach do nothing.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}
}
