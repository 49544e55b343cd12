// Stand-ins for the flutter_sound plugin's player and recorder internals under invented names: the
// player engine (PlayerEngine: its MediaPlayer, which the prepared listener starts, and the main
// handler it posts on) and its holder, the session that answers for it to Dart (PlayerCallback, also
// the engine's eventChannel: slot, state, log, events on the plugin's channel), the log level and
// player state, and the recorder (RecordingHost) whose engine posts on the session's channel, with the recording
// loop's state and writes (app.bridge.DispatchTask kind 5).
package app.recording

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.bridge.AudioCodec
import app.session.PlayerManager
import io.flutter.plugin.common.MethodChannel
import messaging.MessageChannel

enum class LogLevel { DBG }

enum class PlayerState { PLAYER_IS_STOPPED }

class PlayerCallback(@JvmField val slotNo: Int) {
    @JvmField var state = PlayerState.PLAYER_IS_STOPPED

    fun currentState(): Int = state.ordinal

    fun getState(): Int = currentState()

    /** Sends the event on the plugin's channel, naming this session's slot. */
    fun sendEvent(name: String, args: HashMap<String, Any?>) {
        args["slotNo"] = slotNo
        (PlayerManager.registrar.channel as MethodChannel).invokeMethod(name, args)
    }

    fun sendEventFlags(name: String, success: Boolean, arg: Any?) =
        sendEvent(name, hashMapOf("state" to currentState(), "arg" to arg, "success" to success))

    fun updateProgress(position: Long, duration: Long) =
        sendEvent("updateProgress", hashMapOf("position" to position, "duration" to duration))

    fun log(level: LogLevel, msg: String) {
        Log.d("FlutterSound", "$level: $msg")
    }
}

class PlayerEngine(@JvmField val session: PlayerCallback?) {
    @JvmField val eventChannel = session
    @JvmField var mediaPlayer: MediaPlayer? = null
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    fun start() = mediaPlayer!!.start()

    fun stopPlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}

class EngineHolder(@JvmField val engine: PlayerEngine)

class RecordingHost(@JvmField val engine: Engine) {
    class Engine(@JvmField val channel: MessageChannel)

    @JvmField @Volatile var recording = false
    @JvmField var format = AudioCodec.pcm16
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var notifyTask = Runnable {}

    // No microphone is read here: each write takes nothing and answers 0.
    fun writeWav(size: Int?, flag: Boolean?, count: Int): Int = 0
    fun writeEncoded(size: Int?, flag: Boolean?, count: Int): Int = 0
    fun writeFrame(count: Int, size: Int?): Int = 0
}
