// Stand-in for an audio plugin's player under an invented name (the owner of
// DorvizaAudioFocusListener's source 0): pause pauses its MediaPlayer, report sends an event with the
// focus change to Dart on the plugin's method channel.
package app.media

import android.media.MediaPlayer
import io.flutter.plugin.common.MethodChannel

class FocusOwner(val player: MediaPlayer, val channel: MethodChannel) {
    fun pause() = player.pause()

    fun report(event: String, focusChange: Int) = channel.invokeMethod(event, focusChange)
}
