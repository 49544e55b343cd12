// Stand-in for androidx.core's ActivityRecreator runnables under an invented name (kind picks the role): nothing to do here.
package tasks

class ReflectionTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {}
}
