// Stand-ins for media3 internals under invented names: a loader's fetcher and a segment index.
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

interface NetworkStateListener {
    fun getCurrentPosition(): Long
    fun getPosition(value: Long, inputVideoFile: Long): Long
    fun getOffset(value: Long, inputVideoFile: Long): Long
    fun getOffsetMs(trueA: Long): Long
    fun getStep(value: Long, inputVideoFile: Long): Long
    fun getNextPosition(position: Long, num: Long): Long
    fun getRate(inputVideoFile: Long): Long
    fun getNoPosition(i: Long, configureH264: Long): Long
    fun getSession(index: Long): SessionHandle
}
