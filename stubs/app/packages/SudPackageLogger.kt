// Stand-in for the Sud MGP SDK's game package manager under an invented name (DispatchTask's package branch,
// which GameDownloadHandler queues): the stored package of each game id, the folder of a directory key, and
// the record of a newly downloaded file.
package app.packages

import games.GamePackage
import java.io.File

class SudPackageLogger(private val root: File) {
    class PackageInfo(@JvmField val dirKey: String, @JvmField val fileName: String?)

    @JvmField val store = HashMap<String, PackageInfo>()

    fun resolveDir(dirKey: String): File = File(root, dirKey)

    fun record(pkg: GamePackage, file: File): PackageInfo =
        PackageInfo(file.parentFile?.name ?: "", file.name).also { store[pkg.id.toString()] = it }
}
