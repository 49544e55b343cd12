// Stand-in for Facebook's file download task: fetches the URI into the path on a background thread,
// then hands the file to the callback. As the Sud SDK's game package download (DispatchRunnable's default
// kind), start runs the same.
package download

import callback.FileCallback
import java.io.File
import java.net.URL

class DownloadTask(private val uri: String, private val savePath: File, private val callback: FileCallback) {
    fun execute() {
        Thread {
            try {
                URL(uri).openStream().use { input -> savePath.outputStream().use { input.copyTo(it) } }
                callback.onFound(savePath)
            } catch (e: Exception) {
                savePath.delete()
            }
        }.start()
    }

    fun start() = execute()
}
