// Stand-in for Tink's AesEaxKey proto: version, params (IV size) and key value; no proto parser here, so parseFrom refuses.
package proto

import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException

class AesEaxProto(private val ver: Int, private val iv: Int, private val key: ByteString) {
    inner class Params {
        fun ivSize(): Int = iv
    }

    fun version(): Int = ver

    fun params(): Params = Params()

    fun keyValue(): ByteString = key

    companion object {
        @JvmStatic
        fun parseFrom(value: ByteString, registry: ExtensionRegistryLite): AesEaxProto =
            throw InvalidProtocolBufferException("no proto parser in this stand-in")
    }
}
