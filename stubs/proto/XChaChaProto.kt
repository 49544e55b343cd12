// Stand-in for Tink's XChaCha20Poly1305Key proto: version and key value; no proto parser here, so parseFrom refuses.
package proto

import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException

class XChaChaProto(private val ver: Int, private val key: ByteString) {
    fun version(): Int = ver

    fun keyValue(): ByteString = key

    companion object {
        @JvmStatic
        fun parseFrom(value: ByteString, registry: ExtensionRegistryLite): XChaChaProto =
            throw InvalidProtocolBufferException("no proto parser in this stand-in")
    }
}
