// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): DataStore's corruption handler.
package app.datastore

import androidx.datastore.core.CorruptionException

interface CorruptionRecovery {
    fun handleCorruption(exception: CorruptionException): Any?
}
