// Stand-in for Facebook SDK's access token manager under an invented name: the broadcaster and cache
// it was made with, and the one instance.
package app.profile

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.cache.CacheLimiter

class ControllerTask(val broadcaster: LocalBroadcastManager, val cache: CacheLimiter) {
    companion object {
        @JvmStatic var instance: ControllerTask? = null
    }
}
