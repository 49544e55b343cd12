// Stand-in for the Flutter engine's loader under an invented name: what SharedPreferencesBackend's
// loader-singleton role (variant 0) sets on it. The engine is not here.
package app.loader

import io.flutter.embedding.engine.FlutterJNI
import java.util.concurrent.ExecutorService

class EngineLoader {
    var initialized = false
    var flutterJni: FlutterJNI? = null
    var executorService: ExecutorService? = null
}
