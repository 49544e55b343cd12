// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): a progress listener.
package app.ui

interface ProgressListener {
    fun onProgress(position: Int, fraction: Float)
}
