// Stand-in for Facebook SDK's merged feature-start runnables; kind picks which one (no work here).
package actions

class ActionRunnable(val kind: Int) : Runnable {
    override fun run() {}
}
