// Stand-ins for media3's ExoPlayer internals under invented names (DispatchTask kinds 12 and 13).
package app.dispatch

import app.media.Timeline

class CompositeTimeline(@JvmField val timelines: Array<Timeline>) : Timeline()

class HolderSnapshot {
    @JvmField var timeline: Timeline? = null
}

class PeriodId(@JvmField val periodUid: Any?, private val ad: Boolean) {
    fun isAd(): Boolean = ad
}

class PlaybackInfo(
    @JvmField val timeline: Timeline, @JvmField val periodId: PeriodId,
    @JvmField val discontinuityStartPosition: Long, @JvmField val position: Long,
)

abstract class PlayerImpl {
    @JvmField var pendingOperationAcks = 0
    @JvmField var pendingDiscontinuityReason = 0
    @JvmField var pendingDiscontinuity = false
    lateinit var playbackInfo: PlaybackInfo
    @JvmField var maskingWindowIndex = 0
    @JvmField var maskingWindowPositionMs = 0L
    @JvmField val holderSnapshots = ArrayList<HolderSnapshot>()
    @JvmField val period = Timeline.Period()

    abstract fun updatePlaybackInfo(info: PlaybackInfo, a: Int, discontinuity: Boolean, reason: Int, positionUs: Long, b: Int)
}

class PlayerMessage(@JvmField val target: Target, @JvmField val type: Int, @JvmField val payload: Any?) {
    interface Target {
        fun handleMessage(type: Int, payload: Any?)
    }

    @JvmField var processed = false
    @JvmField var canceled = false

    /**
     * Here the argument becomes processed; media3's markAsProcessed always marks the message
     * processed, takes the argument as delivery and wakes waiting threads.
     */
    fun markAsProcessed(done: Boolean) { processed = done }
}
