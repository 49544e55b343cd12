// Stand-in for the EVA player's render owner (the GL render thread's state that RenderRunnable
// works on; the renderer is not rebuilt) and for its audio decoder's calls (DispatchTask kind 9: feed,
// fail, release; the decoder is not rebuilt either).
package app.render

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaExtractor
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

open class PausableAudioPlayer {
    interface RenderListener {
        fun onRenderStart()
        fun onRenderStop()
    }

    class Recorder {
        var handler: Handler? = null

        fun finish() {}
    }

    class Mesh(val renderer: Renderer) {
        class Renderer(val handle: Int)

        val lock = Object()
        @Volatile var stopped = false
    }

    class Loader {
        var renderHandler: Handler? = null
        var thread: HandlerThread? = null
        val meshes = ArrayList<Mesh>()

        fun updateMeshes() {}
    }

    class State(val game: Loader) {
        var listener: RenderListener? = null
        var renderHandle = -1
        var running = false
        var recording = false
        val recorder = Recorder()
        var isMain = true
    }

    interface Source {
        fun close()
    }

    val game = Loader()
    val backgroundLoader = Loader()
    val state = State(game)
    var surfaceTexture: SurfaceTexture? = null
    var rendering = false
    var restartPending = false
    var mediaSource: Source? = null
    var decoder: Any? = null
    val mainHandler = Handler(Looper.getMainLooper())

    open fun updateRendering(on: Boolean) {}

    open fun release() {}

    open fun feed(codec: MediaCodec, extractor: MediaExtractor?) {}

    open fun fail(code: Int, message: String) {}

    open fun release(codec: MediaCodec?, extractor: MediaExtractor?) {}
}
