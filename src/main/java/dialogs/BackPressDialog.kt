package dialogs

/** The dialog a BaseDialogFragment shows, with its own back dispatcher. */
typealias BackPressDialog = androidx.activity.ComponentDialog
