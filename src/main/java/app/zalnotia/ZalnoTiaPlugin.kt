/*
 * Plugin entry point that, when attached to an engine, registers a platform view factory under the
 * "com.gb.flutter.eva_player" view type and passes it the engine's messenger and assets.
 */
package app.zalnotia

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding

class ZalnoTiaPlugin(): FlutterPlugin {
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        flutterPluginBinding.platformViewRegistry.registerViewFactory(
            "com.gb.flutter.eva_player",
            ZalnoTiaViewFactory(
                flutterPluginBinding.binaryMessenger,
                flutterPluginBinding.flutterAssets
            ),
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {

    }
}
