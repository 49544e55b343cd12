// Stand-in for Flutter's TextureRegistry (the engine's texture registry is not here): its SurfaceProducer,
// which app/player/texture/SurfaceVideoPlayer uses, and the producer's Callback.
package io.flutter.view

import android.view.Surface

interface TextureRegistry {
    interface SurfaceProducer {
        fun setCallback(callback: Callback?)
        fun getSurface(): Surface
        fun release()

        interface Callback
    }
}
