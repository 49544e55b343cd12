// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): measurement's analytics event listener.
package app.analytics

import android.os.Bundle

interface AnalyticsEventListener {
    fun onEvent(origin: String?, name: String?, params: Bundle?)
}
