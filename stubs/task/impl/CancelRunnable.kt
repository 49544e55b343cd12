// Stand-in for Play services' cancel runnable under an invented name (its cancel-forwarding listener is u3050_2).
package androidx.fragment.app

import task.impl.ListenerCall
import tasks.CanceledListener

class u1e5b_2(val call: ListenerCall, val kind: Int) : Runnable {
    override fun run() {
        synchronized(call.lock) { (call.listener as CanceledListener?)?.onCanceled() }
    }
}
