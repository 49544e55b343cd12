// Stand-in for the EVA player's playback state: whether it runs, and the video and audio decoders'
// pause flags with the locks their threads wait on.
package evastate

class ZalnoTiaState {
    class Decoder {
        @Volatile @JvmField var paused = false
        @JvmField val lock = Object()
    }

    @JvmField val video: Decoder? = Decoder()
    @JvmField val audio: Decoder? = null
    @Volatile var running = false

    fun isReady(): Boolean = running
}
