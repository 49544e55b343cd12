// Stand-in for DataStore's CorruptionException (androidx.datastore is not served); app.bridge.CapabilityMapper's
// corruption handler takes it.
package androidx.datastore.core

import java.io.IOException

class CorruptionException(message: String, cause: Throwable? = null) : IOException(message, cause)
