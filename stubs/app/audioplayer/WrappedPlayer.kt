// Stand-in for the audioplayers plugin's WrappedPlayer under an invented name: its MediaPlayer, the
// plugin's method channel and its release mode; release frees the MediaPlayer; start plays once prepared,
// or marks it to start when the prepared listener runs, which also applies a pending seek.
package app.audioplayer

import android.media.MediaPlayer
import app.playback.ReleaseMode
import io.flutter.plugin.common.MethodChannel

class WrappedPlayer(val channel: MethodChannel, var player: MediaPlayer?) {
    var releaseMode = ReleaseMode.RELEASE
    var isPrepared = false
    var shouldStart = false
    var seekPosition = -1
    val hasPlayer get() = player != null

    fun start() {
        if (isPrepared) player?.start() else shouldStart = true
    }

    fun release() {
        player?.release()
        player = null
    }
}
