package unpack

import net.lingala.zip4j.ZipFile
import java.io.File

/** zip4j's ZipFile under the name the mesh loader uses: unpack = extractAll into a folder. */
class FileUnpacker(zip: File) : ZipFile(zip) {
    fun unpack(destDir: String) = extractAll(destDir)
}
