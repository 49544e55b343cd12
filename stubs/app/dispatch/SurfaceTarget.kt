// Smallest stand-in (issue 12's area, the video player) for what SurfaceCallback kind 0 hands the surface to.
package app.dispatch

import android.view.Surface

interface SurfaceTarget {
    fun setSurface(surface: Surface?)
    fun getTextureId(): Long
}
