// Stand-ins for the owners of app.bridge.DispatchTask's other kinds under invented names (nothing here builds
// them): a measurement upload request and its answer listener (kind 0), the measurement service's start
// callbacks (kind 1), the Sud SDK's game-info request (kind 4) and flutter_sound's codecs (kind 5).
package app.bridge

import android.content.Intent
import java.io.IOException

interface ResponseListener {
    fun onResponse(code: Int, error: IOException?, body: ByteArray?)
}

class NetworkRequest(@JvmField val listener: Any?)

interface ServiceCallbacks {
    fun finishStart(startId: Int): Boolean

    fun completeWakefulIntent(intent: Intent)
}

class GameInfoRequest(@JvmField val callback: Any?)

enum class AudioCodec { pcm16, pcm16WAV }
