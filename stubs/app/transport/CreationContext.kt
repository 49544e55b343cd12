// Stand-in for Firebase datatransport's per-backend CreationContext.
package app.transport

import android.content.Context
import time.Clock

class CreationContext(
    @JvmField val context: Context,
    @JvmField val wallClock: Clock,
    @JvmField val uptimeClock: Clock,
    @JvmField val backendName: String,
)
