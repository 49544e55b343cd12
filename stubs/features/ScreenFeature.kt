// Stand-in for a Facebook app-events feature (in-app purchase tracking): an enabled flag and start().
package features

object ScreenFeature {
    @JvmStatic var enabled = false

    @JvmStatic
    fun start() {}
}
