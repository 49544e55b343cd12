// Stand-in for Tink's shaded protobuf ByteString: size and a copy of the bytes.
package com.google.crypto.tink.shaded.protobuf

class ByteString(private val bytes: ByteArray) {
    fun size(): Int = bytes.size

    fun toByteArray(): ByteArray = bytes.clone()
}
