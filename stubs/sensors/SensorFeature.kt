// Stand-in for a Facebook app-events feature (codeless sensor): an enabled flag and start().
package sensors

object SensorFeature {
    @JvmStatic var enabled = false

    @JvmStatic
    fun start() {}
}
