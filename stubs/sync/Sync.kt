// Stand-ins for media3 internals: a loader's fetcher (under an invented name) and DashSegmentIndex.
package sync

import java.io.IOException
import segment.SessionHandle

interface LoaderCallback {
    interface ErrorHandler {
        fun report(e: IOException)
    }

    val errorHandler: ErrorHandler

    fun retry()
}

/**
 * This lacks media3's isExplicit(), and getSegmentUrl gives a SessionHandle where media3's gives a
 * RangedUri.
 */
interface DashSegmentIndex {
    fun getFirstSegmentNum(): Long
    fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long
    fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long
    fun getTimeUs(segmentNum: Long): Long
    fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long
    fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long
    fun getSegmentCount(periodDurationUs: Long): Long
    fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long
    fun getSegmentUrl(segmentNum: Long): SessionHandle
}
