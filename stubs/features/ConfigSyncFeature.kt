// Stand-in for a Facebook app-events feature (protected mode): fetched settings and an enabled flag.
package features

object ConfigSyncFeature {
    @JvmStatic var settings: Any? = null
    @JvmStatic var enabled = false
}
