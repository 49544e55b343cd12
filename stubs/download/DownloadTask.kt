// Stand-in for Facebook's file download task: fetches the URI into the path on a background thread,
// then hands the file to the callback. As the Sud SDK's game package download (DispatchRunnable's default
// kind), start runs the same; its start time, session, handler and failure are what the SDK's download
// timeout check (DeferredTask kind 9, which nothing here arms) reads.
package download

import android.os.Handler
import android.os.Looper
import callback.FileCallback
import java.io.File
import java.net.URL
import tech.renlefen.mgp.logger.SudLogger

class DownloadTask(private val uri: String, private val savePath: File, private val callback: FileCallback) {
    @JvmField var startTime = 0L
    @JvmField var session: DownloadSession? = null
    @JvmField val downloader = Downloader()
    @JvmField var timeoutTask: Runnable? = null
    @JvmField val handler = Handler(Looper.getMainLooper())

    fun execute() {
        resetState()
        Thread {
            try {
                URL(uri).openStream().use { input -> savePath.outputStream().use { input.copyTo(it) } }
                // Runs on the download thread; Facebook's task calls back on the main thread.
                callback.onFound(savePath)
            } catch (e: Exception) {
                savePath.delete()
            }
        }.start()
    }

    fun start() = execute()

    fun isRunning() = startTime != 0L && !downloader.canceled

    fun resetState() {
        startTime = System.currentTimeMillis()
    }

    fun fail(code: Int, msg: String) = SudLogger.e(TAG, "$code $msg")

    class Downloader {
        @Volatile var canceled = false

        fun cancel() {
            canceled = true
        }
    }

    companion object {
        @JvmField val TAG = "SudDownloadTask"
    }
}

class DownloadSession {
    @JvmField val pendingEntries = ArrayList<Any>()
}
