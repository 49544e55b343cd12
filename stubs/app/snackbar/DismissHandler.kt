// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): Material's snackbar dismiss handler.
package app.snackbar

interface DismissHandler {
    fun dismiss(event: Int)
}
