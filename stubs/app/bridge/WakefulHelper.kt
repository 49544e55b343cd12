// Stand-ins for the GMS measurement service's parts under invented names (app/bridge/DeferredTask, which nothing
// here builds): the binding that holds its container, the container that holds the service, and the service
// with its worker queue.
package app.bridge

import app.queue.TaskQueue

class ServiceBinding(@JvmField val container: Any?)

class ServiceContainer(@JvmField val helper: Any?)

class WakefulHelper(@JvmField val queue: TaskQueue) {
    companion object {
        // The queue needs nothing before it is used here.
        @JvmStatic fun release(queue: TaskQueue) {}
    }
}
