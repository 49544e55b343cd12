// Stand-in for Facebook's asset download callback: a file found or downloaded is added to the handle.
package callback

import java.io.File

class FileCallback(private val handle: ArrayList<Any?>, private val kind: Int) {
    fun onFound(file: File) {
        handle.add(file)
    }
}
