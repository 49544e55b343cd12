// Stand-in for Flutter's FlutterRenderer: the engine side that gets the surface size (through its FlutterJNI)
// and is told when the surface goes. No engine renders here.
package io.flutter.embedding.engine.renderer

import io.flutter.embedding.engine.FlutterJNI

abstract class FlutterRenderer {
    @JvmField var flutterJNI: FlutterJNI? = null

    abstract fun stopRenderingToSurface()
}
