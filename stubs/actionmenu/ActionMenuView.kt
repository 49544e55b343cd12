// Stand-ins for appcompat's private menu internals under invented names: an ActionMenuView (appcompat's) that
// exposes its presenter (䇋), and the presenter with its overflow and action-button popups.
package actionmenu

import android.content.Context
import panel.PopupHelper

class ActionMenuView(context: Context) : androidx.appcompat.widget.ActionMenuView(context) {
    @JvmField var 䇋: OverflowPresenter? = null
}

class OverflowPresenter {
    @JvmField var overflowPopup: PopupHelper? = null
    @JvmField var actionButtonPopup: PopupHelper? = null

    /** Dismisses the overflow popup; false when none was open. */
    fun hideOverflowMenu(): Boolean {
        val shown = overflowPopup ?: return false
        shown.popup.dismiss()
        overflowPopup = null
        return true
    }
}
