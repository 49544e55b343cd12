// Stand-in for Tink's AesCtrHmacAeadKey proto: version, AES-CTR key and HMAC key (hash, tag size); no proto parser here, so parseFrom refuses.
package proto

import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException

class AesCtrHmacProto(private val ver: Int, private val aes: Part, private val hmac: Part) {
    class Params(private val hash: Int, private val tag: Int) {
        fun hashType(): Int = hash

        fun tagSize(): Int = tag
    }

    class Part(private val key: ByteString, private val p: Params) {
        fun keyValue(): ByteString = key

        fun params(): Params = p
    }

    fun version(): Int = ver

    fun aesKey(): Part = aes

    fun hmacKey(): Part = hmac

    companion object {
        @JvmStatic
        fun parseFrom(value: ByteString, registry: ExtensionRegistryLite): AesCtrHmacProto =
            throw InvalidProtocolBufferException("no proto parser in this stand-in")
    }
}
