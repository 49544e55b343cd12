// Stand-in for Firebase's AnalyticsConnector (logEvent) and Crashlytics' event receiver type.
package analytics

import android.os.Bundle

interface EventSink

interface EventLogger : EventSink {
    fun logEvent(origin: String, name: String, params: Bundle?)
}
