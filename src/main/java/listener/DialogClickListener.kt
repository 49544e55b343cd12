package listener

import app.lanrovik.dialog.LanroVikDialogFragment

/** A tip dialog's button listener; kind 7 = the game dialog's exit confirmation (confirm closes the game dialog). */
class DialogClickListener(private val target: Any?, private val kind: Int) {
    fun onConfirm() {
        // Other kinds ignore confirm; for kind 7, target must be a LanroVikDialogFragment.
        if (kind == 7) (target as LanroVikDialogFragment).dismiss()
    }

    /**
     * Cancel does nothing for any kind.
     */
    fun onCancel() {
    }
}
