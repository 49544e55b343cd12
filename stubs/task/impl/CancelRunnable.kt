// Stand-in for Play services' cancel runnable (its cancel-forwarding listener is androidx.fragment.app.u3050_2).
package task.impl

import tasks.CanceledListener

class CancelRunnable(val call: ListenerCall, val kind: Int) : Runnable {
    override fun run() {
        synchronized(call.lock) { (call.listener as CanceledListener?)?.onCanceled() }
    }
}
