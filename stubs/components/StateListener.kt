// Stand-in for Facebook's FeatureManager.Callback: told whether a feature is enabled.
package components

interface StateListener {
    fun onEnabled(flag: Boolean)
}
