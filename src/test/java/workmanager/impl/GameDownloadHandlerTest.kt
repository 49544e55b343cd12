/*
 * Checks that onRenderedFirstFrame marks the VideoRenderer's first frame as rendered and leaves
 * its output surface valid.
 */
package workmanager.impl

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import events.EventDispatcher
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import video.VideoRenderer

@RunWith(RobolectricTestRunner::class)
class GameDownloadHandlerTest {
    @Test
    fun firstRenderedFrameLeavesTheOutputSurfaceInUse() {
        // Texture name 0 is used only to build a Surface for the renderer to hold.
        val surface = Surface(SurfaceTexture(0))
        val renderer = VideoRenderer().apply {
            this.surface = surface
            eventDispatcher = EventDispatcher(Handler(Looper.getMainLooper()))
        }
        GameDownloadHandler(renderer).onRenderedFirstFrame()
        assertTrue(surface.isValid)
        assertTrue(renderer.renderedFirstFrame)
    }
}
