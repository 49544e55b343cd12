// Stand-in for the EVA animation view. The renderer (GL, MediaCodec, native EvaJniUtil) is not
// rebuilt and nothing decodes video: on its own thread it reads the animation file's config (frame
// count, fps, dynamic keys), asks the fetch-resource source for each key, then runs the frames for
// its loop count (waiting while paused) and reports through the listener as the player does:
// config, start, frames, complete, destroy; a file that can't be read fails with FILE_ERROR.
package app.render

import android.content.Context
import android.content.res.AssetManager
import android.widget.FrameLayout
import anim.PlayerConfig
import app.video.view.ScaleType
import channel.MediaCallback
import evastate.ZalnoTiaState
import java.io.File
import java.io.InputStream

class PlayerRenderer(context: Context) : FrameLayout(context) {
    val playerEva = ZalnoTiaState()
    var loops = 1
    var endless = false
    private var videoMode = -1
    private var scaleType = ScaleType.FIT_XY
    private var listener: MediaCallback? = null
    private var fetchResource: FetchResource? = null
    @Volatile private var stopped = false
    /** What the last play fetched: each key with its text, or its image as width x height. */
    val fetched = LinkedHashMap<String, String?>()

    fun setLoop(count: Int) { loops = count }

    fun setLoop(loop: Boolean) { endless = loop }

    fun setVideoMode(mode: Int) { videoMode = mode }

    fun setScaleType(type: ScaleType) { scaleType = type }

    fun setAnimListener(listener: MediaCallback) { this.listener = listener }

    fun setFetchResource(source: FetchResource) { fetchResource = source }

    fun playAsset(assets: AssetManager, name: String) = play(name) { assets.open(name) }

    fun playFile(file: File) = play(file.path) { file.inputStream() }

    fun stopPlay() {
        stopped = true
        playerEva.video?.let { synchronized(it.lock) { it.lock.notifyAll() } }
    }

    private fun play(name: String, open: () -> InputStream) {
        stopped = false
        playerEva.running = true
        Thread {
            val listener = listener
            val config = try {
                open().use { PlayerConfig.parse(it.readBytes()) }
            } catch (e: Exception) {
                playerEva.running = false
                listener?.onFailed(FILE_ERROR, "can't read $name: $e")
                return@Thread
            }
            if (config == null || listener?.isConfigValid(config) == false) {
                playerEva.running = false
                listener?.onFailed(CONFIG_ERROR, "no animation config in $name")
                return@Thread
            }
            fetched.clear()
            config.textKeys.forEach { fetched[it] = fetchResource?.fetchText(it) }
            config.imageKeys.forEach { key -> fetched[key] = fetchResource?.fetchImage(key)?.let { "${it.width}x${it.height}" } }
            listener?.onVideoStart(false)
            var loop = 0
            while (!stopped && (endless || loop < loops)) {
                for (frame in 0 until config.frames) {
                    val video = playerEva.video!!
                    synchronized(video.lock) { while (video.paused && !stopped) video.lock.wait() }
                    if (stopped) break
                    listener?.onConfigChanged(frame, config)
                    Thread.sleep(1000L / config.fps)
                }
                loop++
            }
            playerEva.running = false
            if (!stopped) listener?.onVideoComplete(true)
            listener?.onVideoDestroy()
        }.start()
    }

    override fun toString(): String =
        "PlayerRenderer(running=${playerEva.isReady()}, paused=${playerEva.video?.paused}, loops=$loops, " +
            "endless=$endless, videoMode=$videoMode, scaleType=$scaleType, fetched=$fetched)"

    companion object {
        const val FILE_ERROR = 1
        const val CONFIG_ERROR = 2
    }
}
