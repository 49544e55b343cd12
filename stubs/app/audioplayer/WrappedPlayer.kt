// Stand-in for the audioplayers plugin's WrappedPlayer under an invented name: its MediaPlayer, the
// plugin's method channel and its release mode; release frees the MediaPlayer.
package app.audioplayer

import android.media.MediaPlayer
import app.playback.ReleaseMode
import io.flutter.plugin.common.MethodChannel

class WrappedPlayer(val channel: MethodChannel, var player: MediaPlayer?) {
    var releaseMode = ReleaseMode.RELEASE

    fun release() {
        player?.release()
        player = null
    }
}
