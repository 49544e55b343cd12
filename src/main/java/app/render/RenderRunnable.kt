/*
 * Performs one render-thread action on a PausableAudioPlayer, chosen by type. Types 0 and 1
 * forward stop and start notices to the state's listener, 2 frees the frame texture and may queue
 * 3, 3 tears down meshes, the native renderer, the recorder and, for the main instance, the shared
 * handler threads, and any other value draws one frame.
 */
package app.render

import app.recorder.RenderTask
import com.yy.yyeva.util.EvaJniUtil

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
                // Runs outside the try, so an exception here escapes and skips the rest of the
                // release.
                EvaJniUtil.renderClearFrame(owner.state.renderHandle)
                try {
                    owner.surfaceTexture?.release()
                    owner.surfaceTexture = null
                    EvaJniUtil.releaseTexture(owner.state.renderHandle)
                } catch (ex: Throwable) {
                    // release errors are ignored
                }
                owner.rendering = false
                owner.updateRendering(false)

                // Teardown is queued on the game's render handler only when a restart is pending;
                // with a null handler nothing is queued.
                if (owner.restartPending) {
                    owner.game.renderHandler?.post(RenderRunnable(owner, 3))
                }
                owner.state.running = false
            }

            3 -> { // internalRelease
                owner.mediaSource?.close()
                val meshes = owner.state.game.meshes
                for (mesh in meshes) {
                    // Marking the mesh stopped under its lock and notifying wakes any thread
                    // waiting on that lock before the mesh's native renderer is destroyed.
                    synchronized(mesh.lock) {
                        mesh.stopped = true
                        mesh.lock.notifyAll()
                    }
                    EvaJniUtil.mixRenderDestroy(mesh.renderer.handle)
                }
                EvaJniUtil.destroyRender(owner.state.renderHandle)
                val state = owner.state
                if (state.recording) {
                    state.recorder.finish()
                }
                owner.state.renderHandle = -1
                owner.release()
                // Only the main instance clears pending callbacks on both loaders and the main
                // handler, then quits their threads and nulls the thread and handler references.
                if (owner.state.isMain) {
                    val loader = owner.game
                    loader.renderHandler?.removeCallbacksAndMessages(null)
                    val bg = owner.backgroundLoader
                    bg.renderHandler?.removeCallbacksAndMessages(null)
                    loader.thread?.quitSafely()
                    loader.thread = null
                    bg.thread?.quitSafely()
                    bg.thread = null
                    loader.renderHandler = null
                    bg.renderHandler = null
                    owner.mainHandler.removeCallbacksAndMessages(null)
                }
                owner.decoder = null
            }

            else -> { // frame render
                try {
                    val tex = owner.surfaceTexture
                    if (tex != null) {
                        tex.updateTexImage()
                        EvaJniUtil.renderFrame(owner.state.renderHandle)
                        owner.state.game.updateMeshes()
                        val state = owner.state
                        if (state.recording) {
                            val rec = state.recorder
                            // Read after updateTexImage, so this is the timestamp of the frame
                            // just latched; the RenderTask runs on the recorder's handler, not on
                            // this thread.
                            val ts = tex.timestamp
                            rec.handler?.post(RenderTask(rec, ts, 0))
                        }
                        EvaJniUtil.renderSwapBuffers(owner.state.renderHandle)
                    }
                } catch (ex: Throwable) {
                    // render errors are ignored
                }
            }
        }
    }
}
