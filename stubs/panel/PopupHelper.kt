// Stand-in for appcompat's MenuPopupHelper under an invented name (its popup is private there).
package panel

import android.widget.PopupWindow

class PopupHelper(@JvmField val popup: PopupWindow) {
    fun isShowing() = popup.isShowing
}
