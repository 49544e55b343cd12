// Stand-in for two library classes under one invented name: media3's RTSP headers builder (㓔 is its
// header map) and Play services' cancel-forwarding listener (cancels its task).
package androidx.fragment.app

import task.impl.TaskImpl
import tasks.CanceledListener

class u3050_2(val task: TaskImpl?, val kind: Int) : CanceledListener {
    constructor(kind: Int) : this(null, kind)

    @JvmField val 㓔 = headers.HeaderMap()

    override fun onCanceled() = task!!.setCanceled()
}
