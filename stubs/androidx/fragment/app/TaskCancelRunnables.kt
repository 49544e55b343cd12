// Stand-ins for Play services' cancel runnable and cancel-forwarding listener under invented names.
package androidx.fragment.app

import task.impl.ListenerCall
import task.impl.TaskImpl
import tasks.CanceledListener

class u1e5b_2(val call: ListenerCall, val kind: Int) : Runnable {
    override fun run() {
        synchronized(call.lock) { (call.listener as CanceledListener?)?.onCanceled() }
    }
}

class u3050_2(val task: TaskImpl, val kind: Int) : CanceledListener {
    override fun onCanceled() = task.setCanceled()
}
