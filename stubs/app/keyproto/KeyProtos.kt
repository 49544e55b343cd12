// Stand-ins for Tink's HmacKey and AesCmacKey protos: no proto parser here, so parseFrom refuses.
package app.keyproto

import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException

class HmacKeyProto(private val key: ByteString, private val tag: Int, private val hash: Int) {
    inner class Params {
        fun getTagSize(): Int = tag
        fun getHash(): Int = hash
    }

    fun getVersion(): Int = 0
    fun getKeyValue(): ByteString = key
    fun getParams(): Params = Params()

    companion object {
        // Always throws, as does AesCmacKeyProto's; Tink's generated parseFrom decodes the
        // serialized key proto instead.
        @JvmStatic
        fun parseFrom(value: ByteString, registry: ExtensionRegistryLite): HmacKeyProto =
            throw InvalidProtocolBufferException("no proto parser in this stand-in")
    }
}

class AesCmacKeyProto(private val key: ByteString, private val tag: Int) {
    inner class Params {
        fun getTagSize(): Int = tag
    }

    fun getVersion(): Int = 0
    fun getKeyValue(): ByteString = key
    fun getParams(): Params = Params()

    companion object {
        @JvmStatic
        fun parseFrom(value: ByteString, registry: ExtensionRegistryLite): AesCmacKeyProto =
            throw InvalidProtocolBufferException("no proto parser in this stand-in")
    }
}
