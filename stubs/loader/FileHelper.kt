// Stand-in for the Sud MGP SDK's file helper (base path, delete a file) under an invented name.
package loader

import java.io.File

object FileHelper {
    @JvmField var basePath: String? = null

    @JvmStatic
    fun removeFile(path: String) {
        File(path).delete()
    }
}
