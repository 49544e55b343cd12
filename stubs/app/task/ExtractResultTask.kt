// Stand-in for the Sud MGP SDK's extraction result task: tells the callback the outcome and directory.
package app.task

import callback.ExtractCallback

class ExtractResultTask(private val success: Boolean, private val callback: ExtractCallback, private val path: String) : Runnable {
    override fun run() = callback.onExtracted(success, path)
}
