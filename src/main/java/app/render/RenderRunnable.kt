package app.render

import app.recorder.RenderTask
import com.yy.yyeva.util.EvaJniUtil

/**
 * Types 0 to 3 select stop, start, release or internal release. Any other value renders one frame.
 */
class RenderRunnable(
    @JvmField val owner: PausableAudioPlayer,
    @JvmField val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> { // onRenderStop
                owner.state.listener?.onRenderStop()
            }

            1 -> { // onRenderStart
                owner.state.listener?.onRenderStart()
            }

            2 -> { // release
                val p = owner
                EvaJniUtil.renderClearFrame(p.state.renderHandle)
                // Failures are swallowed so the rendering flags and running state below are still
                // reset.
                try {
                    p.surfaceTexture?.release()
                    p.surfaceTexture = null
                    EvaJniUtil.releaseTexture(p.state.renderHandle)
                } catch (ex: Throwable) {
                    // release errors are ignored
                }
                p.rendering = false
                p.updateRendering(false)

                // Internal release is queued on the render handler, so it runs after this task,
                // not inline.
                if (p.restartPending) {
                    p.game.renderHandler?.post(RenderRunnable(p, 3))
                }
                p.state.running = false
            }

            3 -> { // internalRelease
                val p = owner
                p.mediaSource?.close()
                val meshes = p.state.game.meshes
                for (mesh in meshes) {
                    // The stopped flag is set under the mesh lock and waiters are woken, so
                    // blocked threads see it.
                    synchronized(mesh.lock) {
                        mesh.stopped = true
                        mesh.lock.notifyAll()
                    }
                    EvaJniUtil.mixRenderDestroy(mesh.renderer.handle)
                }
                EvaJniUtil.destroyRender(p.state.renderHandle)
                val state = p.state
                if (state.recording) {
                    state.recorder.finish()
                }
                p.state.renderHandle = -1
                p.release()
                // Only the main instance tears down the shared handlers and threads. Queued
                // callbacks are removed before quitSafely, and the handlers are then nulled so
                // later posts are dropped.
                if (p.state.isMain) {
                    val loader = p.game
                    loader.renderHandler?.removeCallbacksAndMessages(null)
                    val bg = p.backgroundLoader
                    bg.renderHandler?.removeCallbacksAndMessages(null)
                    loader.thread?.quitSafely()
                    loader.thread = null
                    bg.thread?.quitSafely()
                    bg.thread = null
                    loader.renderHandler = null
                    bg.renderHandler = null
                    p.mainHandler.removeCallbacksAndMessages(null)
                }
                p.decoder = null
            }

            else -> { // frame render
                val p = owner
                try {
                    val tex = p.surfaceTexture
                    // No frame is drawn once release has cleared the surface texture.
                    if (tex != null) {
                        tex.updateTexImage()
                        EvaJniUtil.renderFrame(p.state.renderHandle)
                        p.state.game.updateMeshes()
                        val state = p.state
                        if (state.recording) {
                            val rec = state.recorder
                            // The recorder gets the texture timestamp, posted before the buffers
                            // are swapped.
                            val ts = tex.timestamp
                            rec.handler?.post(RenderTask(rec, ts, 0))
                        }
                        EvaJniUtil.renderSwapBuffers(p.state.renderHandle)
                    }
                } catch (ex: Throwable) {
                    // render errors are ignored
                }
            }
        }
    }
}
