// Stand-in for Flutter's TraceSection under an invented name.
package tracing

import android.os.Trace

object TraceHelper {
    /**
     * Trace.beginSection throws for names over 127 characters.
     */
    @JvmStatic
    fun beginSection(name: String) = Trace.beginSection(name)
}
