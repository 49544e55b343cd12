// Stand-ins for the Play services measurement service's parts under invented names (app.bridge.DeferredTask and
// app.bridge.DispatchTask kind 1, which nothing here builds): the binding that holds its container, the container
// that holds the service, and the service's component holder, one per process with its logger and worker queue;
// release checks that a component is there. In 㓔 it hands app.bridge.CapabilityMapper the measurement service.
package app.bridge

import android.content.Context
import app.queue.TaskQueue

class ServiceBinding(@JvmField val container: Any?)

class ServiceContainer(@JvmField val helper: Any?)

class WakefulHelper private constructor(@JvmField val context: Context) : androidx.fragment.app.u1117_2 {
    @JvmField val logger = ServiceContext()
    override val 㓔: Any? = MeasurementService(logger)

    override fun 䀁(textureId: Long, frame: Long) {}
    @JvmField val queue = TaskQueue(android.os.Handler(android.os.Looper.getMainLooper()))

    companion object {
        private var instance: WakefulHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, first: Any?, second: Any?): WakefulHelper =
            instance ?: WakefulHelper(context.applicationContext ?: context).also { instance = it }

        @JvmStatic
        fun release(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }
    }
}
