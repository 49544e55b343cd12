// Stand-in for Flutter's TextureRegistry.SurfaceProducer (the engine's texture registry is not here), under the
// top-level name app/player/texture/SurfaceVideoPlayer imports, and (u4001_2) its Callback.
package io.flutter.view

import android.view.Surface

interface `TextureRegistry$SurfaceProducer` {
    fun setCallback(callback: u4001_2?)
    fun getSurface(): Surface
    fun release()
}

interface u4001_2
