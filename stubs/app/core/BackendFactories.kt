// Stand-in for Firebase datatransport's backend-factory lookup under an invented name: the "cct" backend is
// the only one registered (as datatransport's own manifest registers it).
package app.core

import android.content.Context
import com.google.android.datatransport.cct.CctBackendFactory

class BackendFactories(val context: Context, val kind: Int) {
    fun getFactory(name: String): CctBackendFactory? = if (name == "cct") CctBackendFactory() else null
}
