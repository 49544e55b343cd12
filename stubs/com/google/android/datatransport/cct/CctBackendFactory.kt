// Stand-in for Firebase datatransport's CCT backend factory (the backend uploads to Google's log server,
// which is not rebuilt): the backend it makes only names its creation context.
package com.google.android.datatransport.cct

import app.transport.Backend
import app.transport.CreationContext

class CctBackendFactory {
    fun create(context: CreationContext): Backend = CctBackend(context)

    class CctBackend(@JvmField val context: CreationContext) : Backend
}
