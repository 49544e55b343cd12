// Stand-in for Flutter's FlutterSurfaceView state under an invented name (SurfaceCallback's default kind,
// built nowhere here): the renderer it feeds and whether the surface is there.
package app.rendering

import io.flutter.embedding.engine.renderer.FlutterRenderer

abstract class SurfaceRendererState {
    @JvmField var flutterRenderer: FlutterRenderer? = null
    @JvmField var disposed = false
    @JvmField var surfaceAvailable = false

    abstract fun connectSurfaceToRenderer()
}
