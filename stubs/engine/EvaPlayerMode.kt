// Stand-in for Flutter's FlutterEngine (the files name it engine.EvaPlayerMode): holds the messenger
// to Dart, the platform-view registry and the plugin registry. No Dart code runs.
package engine

import android.content.Context
import io.flutter.embedding.engine.FlutterEngineConnectionRegistry
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.platform.PlatformViewFactory
import io.flutter.plugin.platform.PlatformViewRegistry

class EvaPlayerMode(context: Context) {
    val dartExecutor = DartMessenger()
    val platformViewFactories = HashMap<String, PlatformViewFactory>()
    /**
     * A duplicate id replaces the factory here; Flutter keeps the first.
     */
    val plugins = FlutterEngineConnectionRegistry(
        FlutterPlugin.FlutterPluginBinding(
            context.applicationContext,
            dartExecutor,
            PlatformViewRegistry { id, factory -> platformViewFactories.put(id, factory) == null },
            FlutterPlugin.FlutterAssets { "flutter_assets/$it" }
        )
    )
}
