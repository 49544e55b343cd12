// Stand-ins for media3's Timeline, VideoSize and media state under invented names.
package app.media

open class Timeline {
    class Period {
        @JvmField var positionInWindowUs = 0L
    }

    /**
     * This is always true here; media3's Timeline is empty only when it has no windows.
     */
    open fun isEmpty(): Boolean = true
    open fun getPeriodByUid(uid: Any?, period: Period): Period = period
}

class VideoSize(val width: Int, val height: Int)

class MediaState
