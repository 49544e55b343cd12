// Stand-in for the video_player plugin's player base VideoPlayer and its other types (the plugin's root and
// ExoPlayer are not here, so nothing builds its subclasses app/player/texture/SurfaceVideoPlayer and
// app/videoplayer/VideoPlayerFactory): videoPlayerEvents is the events sink, exoPlayer the player,
// createExoPlayerEventListener makes the player's listener, dispose disposes. The player only keeps the surface it
// is given; it decodes and renders nothing.
package io.flutter.plugins.videoplayer

import android.view.Surface
import app.dispatch.SurfaceTarget
import app.dispatch.VideoPlayerHost
import app.logging.AppLogger
import app.network.NetworkRequester
import app.videoplayer.VideoPlayerOptions

abstract class VideoPlayer(
    @JvmField val videoPlayerEvents: VideoPlayerCallbacks, source: AppLogger, requester: NetworkRequester, options: VideoPlayerOptions,
) {
    @JvmField val exoPlayer: VideoPlayerHost = Player()
    val listener: ExoPlayerEventListener = createExoPlayerEventListener(exoPlayer)

    abstract fun createExoPlayerEventListener(player: VideoPlayerHost): ExoPlayerEventListener

    /**
     * Only the surface is cleared here; the plugin's VideoPlayer.dispose releases its ExoPlayer.
     */
    open fun dispose() {
        (exoPlayer as SurfaceTarget).setSurface(null)
    }

    private class Player : VideoPlayerHost, SurfaceTarget {
        @JvmField var surface: Surface? = null

        override fun setSurface(surface: Surface?) { this.surface = surface }

        // Its one media item's index.
        override fun getTextureId(): Long = 0L
    }
}

// The plugin's events sink that VideoPlayer keeps.
interface VideoPlayerCallbacks

// The plugin's ExoPlayer event listener (one class for both kinds: 0 for VideoPlayerFactory's platform view, 1 for
// SurfaceVideoPlayer's texture, whose flag tells whether it has an event listener). The stand-in player sends no
// events, so there is nothing to forward.
class ExoPlayerEventListener(player: VideoPlayerHost, events: VideoPlayerCallbacks, flag: Boolean, kind: Int)

// The plugin's event listener slot on SurfaceVideoPlayer.
interface u1105_2

// The messenger VideoPlayerOptions holds.
interface u544_2
