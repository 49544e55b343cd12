package app.bridge

/** What a tip dialog shows: its message and the listener its buttons call. */
class AlertDialogConfig {
    var message: Any? = null
    var listener: Any? = null
}
