// Stand-in for Firebase datatransport's registrar factories (not here): each fails, as there is no transport.
package com.google.firebase.datatransport

import components.ComponentContainer

object TransportRegistrar {
    @JvmStatic
    fun ㅣ(scope: ComponentContainer): Any = throw UnsupportedOperationException("no Firebase data transport here")

    @JvmStatic
    fun ᄅ(scope: ComponentContainer): Any = throw UnsupportedOperationException("no Firebase data transport here")

    @JvmStatic
    fun 㨲(scope: ComponentContainer): Any = throw UnsupportedOperationException("no Firebase data transport here")
}
