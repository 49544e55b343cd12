// Stand-in for Tink's shaded protobuf ExtensionRegistryLite: only the empty registry (㨲 = getEmptyRegistry).
package com.google.crypto.tink.shaded.protobuf

object ExtensionRegistryLite {
    @JvmStatic
    fun 㨲(): ExtensionRegistryLite = this
}
