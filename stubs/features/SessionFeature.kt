// Stand-in for a Facebook app-events feature (blocklist events): the parsed feature names and an enabled flag.
package features

object SessionFeature {
    @JvmStatic var settings: Set<String>? = null
    @JvmStatic var enabled = false
}
