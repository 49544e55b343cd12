package core

import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshGameViewModel
import java.io.File

/** The end of a Mesh game download: the zip goes to the model's unzip into [gameDir], or the error becomes an error state. */
class MeshDownloadCallback(
    private val model: MeshGameViewModel,
    private val saveDir: File,
    private val gameDir: File,
    private val kind: Int,
) {
    fun onDownloaded(zip: File) {
        model.unzip(saveDir, zip, gameDir)
    }

    fun onFailed(e: Exception) {
        // Cleared only on failure, so a new download can start. The exception text is what the
        // error state receives.
        model.downloading = false
        model.postState(e.toString(), null)
    }
}
