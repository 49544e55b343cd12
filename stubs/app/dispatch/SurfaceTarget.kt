// Smallest stand-in (the video player's) for what SurfaceCallback kind 0 hands the surface to.
package app.dispatch

import android.view.Surface

interface SurfaceTarget {
    fun setSurface(surface: Surface?)
    fun getTextureId(): Long
}
