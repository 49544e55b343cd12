// Stand-ins for protobuf-lite's message base (ऌ = serialized size, ז = writeTo) and array output
// stream (ऌ = bytes left) under invented names.
package com.google.protobuf

abstract class u97e_2 {
    abstract fun ऌ(schema: Any?): Int

    abstract fun ז(output: u90c_2)
}

class u90c_2(@JvmField val buffer: ByteArray, size: Int) {
    @JvmField var ऌ: Int = size
}
