// Stand-in for Flutter's FlutterRenderer under an invented name: the engine side that gets the surface size
// and is told when the surface goes. No engine renders here.
package io.flutter.embedding.engine.renderer

abstract class u764_2 {
    interface SurfaceSink {
        fun onSurfaceChanged(width: Int, height: Int)
    }

    @JvmField var 㨲: SurfaceSink? = null

    abstract fun ᤚ()
}
