// Stand-in for a Facebook app-events feature (event deactivation): an enabled flag and start().
package tracking

object TrackingFeature {
    @JvmStatic var enabled = false

    @JvmStatic
    fun start() {}
}
