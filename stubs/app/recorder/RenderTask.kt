// Stand-in for the EVA player's recorder frame task (RenderRunnable's recording branch).
package app.recorder

class RenderTask(val recorder: Any?, val timestamp: Long, val kind: Int) : Runnable {
    override fun run() {}
}
