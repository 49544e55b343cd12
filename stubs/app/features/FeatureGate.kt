// Stand-in for Facebook SDK's feature manager: no gatekeepers are fetched here, so a feature is on
// only when added to enabled.
package app.features

object FeatureGate {
    @JvmStatic val enabled = HashSet<Feature>()

    @JvmStatic
    fun isEnabled(feature: Feature): Boolean = feature in enabled

    @JvmStatic
    fun checkFeature(listener: ToggleListener, feature: Feature) = listener.onToggle(isEnabled(feature))
}
