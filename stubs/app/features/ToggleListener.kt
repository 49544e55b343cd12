// Stand-in for Facebook SDK's feature check callback under an invented name.
package app.features

interface ToggleListener {
    fun onToggle(enable: Boolean)
}
