// Stand-in for media3's surface release helper.
package util

import android.view.Surface

object SurfaceUtil {
    @JvmStatic
    fun release(surface: Surface?) {
        surface?.release()
    }
}
