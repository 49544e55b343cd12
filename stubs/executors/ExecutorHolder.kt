// Stand-in for the Sud SDK's shared background executor.
package executors

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ExecutorHolder {
    @JvmField val executor: Executor = Executors.newCachedThreadPool()
}
