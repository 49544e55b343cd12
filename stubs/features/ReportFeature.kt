// Stand-in for a Facebook app-events feature (restrictive data filter): its rule sets and enabled flag.
package features

object ReportFeature {
    @JvmStatic var enabledSet: Set<String>? = null
    @JvmStatic var map: Map<String, Any?>? = null
    @JvmStatic var enabled = false

    @JvmStatic
    fun init() {}
}
