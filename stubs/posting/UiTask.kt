// Stand-in for the Sud SDK's posted UI task.
package posting

class UiTask(val text: String?, val a: Int, val b: Int, val key: Int) : Runnable {
    override fun run() {}
}
