// Stand-in for media3's ProgressiveMediaPeriod under an invented name.
package app.source

import app.seek.SeekMap

abstract class ProgressivePeriod {
    interface Listener {
        fun onSourceInfoRefreshed(durationUs: Long, seekable: Boolean, live: Boolean)
    }

    @JvmField var icyHeaders: Any? = null
    @JvmField var seekMap: SeekMap? = null
    @JvmField var durationUs = 0L
    @JvmField var lengthKnown = false
    @JvmField var live = false
    @JvmField var dataType = 0
    @JvmField var prepared = false
    lateinit var listener: Listener

    abstract fun maybeFinishPrepare()
}
