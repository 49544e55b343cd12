// Stand-in for YYEVA's native render calls (EvaJniUtil; the native renderer is not rebuilt): each
// handle's frames drawn and whether it was released.
package com.yy.yyeva.util

object EvaJniUtil {
    val frames = HashMap<Int, Int>()
    val released = HashSet<Int>()

    /**
     * Only counts calls; YYEVA draws here.
     */
    @JvmStatic fun renderFrame(handle: Int) { frames[handle] = (frames[handle] ?: 0) + 1 }
    @JvmStatic fun renderSwapBuffers(handle: Int) {}
    @JvmStatic fun renderClearFrame(handle: Int) {}
    @JvmStatic fun releaseTexture(handle: Int) {}
    @JvmStatic fun mixRenderDestroy(handle: Int) { released.add(handle) }
    @JvmStatic fun destroyRender(handle: Int) { released.add(handle) }
}
