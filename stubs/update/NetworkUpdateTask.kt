// Stand-in for a library task under an invented name whose execute() MeshTask kind 6 forwards to.
package update

class NetworkUpdateTask(private val body: () -> Any?) {
    companion object {
        @JvmStatic
        fun execute(task: NetworkUpdateTask): Any? = task.body()
    }
}
