// Stand-in for Tink's shaded protobuf ExtensionRegistryLite: only the empty registry.
package com.google.crypto.tink.shaded.protobuf

object ExtensionRegistryLite {
    @JvmStatic
    fun getEmptyRegistry(): ExtensionRegistryLite = this
}
