// Stand-ins for media3 player internals under invented names (MultiTypeHandler's release timeout).
package app.player

import androidx.media3.exoplayer.ExoPlaybackException

interface ReleasableHolder {
    fun reportError(error: ExoPlaybackException)
}

class ValueHolder(@JvmField val payload: Any?)
