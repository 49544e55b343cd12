// Stand-in for androidx.work internals under invented names: Data, Constraints, the built request and the display-listener snapshot.
package work

import android.hardware.display.DisplayManager
import java.util.UUID

class WorkData(other: WorkData? = null) {
    /**
     * Stays mutable here, unlike androidx.work Data, which is immutable.
     */
    @JvmField val values: MutableMap<String, Any?> = HashMap(other?.values ?: emptyMap())

    companion object {
        @JvmField val EMPTY = WorkData()
    }
}

class WorkConstraints(other: WorkConstraints? = null) {
    @JvmField var contentUriTriggers: Set<Any?> = other?.contentUriTriggers ?: emptySet()
    @JvmField var requiresCharging: Boolean = other?.requiresCharging ?: false
    @JvmField var requiresDeviceIdle: Boolean = other?.requiresDeviceIdle ?: false
    @JvmField var requiresBatteryNotLow: Boolean = other?.requiresBatteryNotLow ?: false

    companion object {
        @JvmField val NONE = WorkConstraints()
    }
}

class WorkRequest(val id: UUID, val spec: Any?, val tags: Set<*>)

object DisplayListenerUtils {
    @JvmStatic
    fun snapshot(manager: DisplayManager): ArrayList<Any?> {
        // The real helper reads DisplayManagerGlobal's listener list by reflection; none is visible here.
        return ArrayList()
    }
}
