package app.bridge

/**
 * What a tip dialog shows: its message and the listener its buttons call. As a Sud game session's
 * host: the SDK implementation that runs the game (impl, sdkImplRef).
 */
class AlertDialogConfig {
    var message: Any? = null
    var listener: Any? = null
    /**
     * JvmField exposes impl and sdkImplRef to Java as plain fields.
     */
    @JvmField var impl: Any? = null
    @JvmField var sdkImplRef: Any? = null
}
