// Stand-in for a background FlutterEngine under an invented name: an executor over a FlutterJNI that runs nothing.
package engine

import android.content.Context
import dart.BundleExecutor
import io.flutter.embedding.engine.FlutterJNI

class EngineHolder(context: Context?, args: Array<String>?) {
    @JvmField val executor = BundleExecutor(FlutterJNI())
}
