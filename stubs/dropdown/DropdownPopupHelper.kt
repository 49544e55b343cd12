// Stand-in for Material's exposed dropdown menu helpers under invented names (DispatchRunnable kinds 3, 4, unreached).
package dropdown

interface DropdownPopupHelper {
    fun onPopupVisibilityChanged(showing: Boolean)
}

abstract class DropdownPopupState : DropdownPopupHelper {
    interface Popup {
        fun isPopupShowing(): Boolean
    }

    abstract val popupWindow: Popup
    var wasShowing = false
}
