// Stand-in for the video_player plugin's player base and two of its types under invented names (the plugin's
// root and ExoPlayer are not here, so nothing builds its subclasses app/player/texture/SurfaceVideoPlayer and
// app/videoplayer/VideoPlayerFactory): ᚻ is the events sink, ἶ the player, 㨲 makes the player's listener,
// ㅣ disposes. The player only keeps the surface it is given; it decodes and renders nothing.
package io.flutter.plugins.videoplayer

import android.view.Surface
import androidx.fragment.app.uaac_2
import app.dispatch.SurfaceTarget
import app.dispatch.VideoPlayerHost
import app.logging.AppLogger
import app.network.NetworkRequester
import app.videoplayer.VideoPlayer
import app.videoplayer.VideoPlayerOptions

abstract class u1e5b_2(
    @JvmField val ᚻ: uaac_2, source: AppLogger, requester: NetworkRequester, options: VideoPlayerOptions,
) {
    @JvmField val ἶ: VideoPlayerHost = Player()
    val listener: VideoPlayer = 㨲(ἶ)

    abstract fun 㨲(player: VideoPlayerHost): VideoPlayer

    open fun ㅣ() {
        (ἶ as SurfaceTarget).setSurface(null)
    }

    private class Player : VideoPlayerHost, SurfaceTarget {
        @JvmField var surface: Surface? = null

        override fun setSurface(surface: Surface?) { this.surface = surface }

        // Its one media item's index.
        override fun getTextureId(): Long = 0L
    }
}

// The plugin's event listener slot on SurfaceVideoPlayer.
interface u1105_2

// The messenger VideoPlayerOptions holds.
interface u544_2
