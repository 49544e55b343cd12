// Stand-in for a Facebook app-events feature (model manager): an atomic enabled flag and start().
package launch

import java.util.concurrent.atomic.AtomicBoolean

object LaunchFeature {
    @JvmField val enabled = AtomicBoolean(false)

    @JvmStatic
    fun start() {}
}
