// Stand-in for Facebook SDK's report file filter under an invented name: JSON files of the report directory.
package app.filters

import java.io.File
import java.io.FilenameFilter

class FileNameFilter(val kind: Int) : FilenameFilter {
    /**
     * Any .json name passes whatever the kind; the SDK matches a name pattern for each kind.
     */
    override fun accept(dir: File, name: String): Boolean = name.endsWith(".json")
}
