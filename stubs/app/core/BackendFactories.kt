// Stand-in for two library classes under one invented name: Firebase datatransport's backend-factory lookup (the
// "cct" backend is the only one registered, as datatransport's own manifest registers it), and the Sud MGP SDK's
// app server URLs (from its API settings).
package app.core

import android.content.Context
import com.google.android.datatransport.cct.CctBackendFactory

class BackendFactories(val context: Context?, val kind: Int) {
    constructor() : this(null, 0)

    @JvmField var serverInfoUrl: Any? = null
    @JvmField var loginUrl: Any? = null

    fun getFactory(name: String): CctBackendFactory? = if (name == "cct") CctBackendFactory() else null
}
