package download

import core.MeshDownloadCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes a ranged download to [tmpFile] (appending after [offset] bytes on a 206), then renames it to [target].
 * On a failure the response's ETag (or Last-Modified) goes to [errFile], the If-Range of the next try.
 */
class ResumableDownloadCallback(
    private val callback: MeshDownloadCallback,
    private val tmpFile: File,
    private val offset: Long,
    private val target: File,
    private val errFile: File,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        callback.onFailed(e)
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            response.use {
                if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                // A 200 to a ranged request carries the whole file, so it overwrites. For example,
                // offset 500 with a 206 appends after byte 500.
                val append = it.code == 206 && offset > 0
                try {
                    FileOutputStream(tmpFile, append).use { out -> it.body!!.byteStream().copyTo(out) }
                } catch (e: IOException) {
                    (it.header("ETag") ?: it.header("Last-Modified"))?.let { tag ->
                        errFile.parentFile?.mkdirs()
                        // Only a failed write records the validator. A non-2xx status throws above
                        // and leaves errFile as it was.
                        errFile.writeText(tag)
                    }
                    throw e
                }
            }
            // A finished download needs no If-Range, so the validator is dropped before the
            // rename.
            errFile.delete()
            // If the rename fails, tmpFile stays in place and the failure goes to onFailed.
            if (!tmpFile.renameTo(target)) throw IOException("rename $tmpFile")
            callback.onDownloaded(target)
        } catch (e: Exception) {
            // This is the single failure exit. It also catches exceptions thrown by onDownloaded
            // itself.
            callback.onFailed(e)
        }
    }
}
