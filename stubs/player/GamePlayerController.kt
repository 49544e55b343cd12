// Stand-in for a game SDK's player controller under an invented name (GameTokenReplyHandler's pause/resume kind; unreached here).
package player

import android.media.MediaPlayer

class GamePlayerController(var player: MediaPlayer?) {
    fun resume() {
        player?.start()
    }
}
