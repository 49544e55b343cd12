// Stand-ins for protobuf-lite's message base (its serialized size and writeTo) and its array output
// stream (the bytes left).
package com.google.protobuf

abstract class AbstractMessageLite {
    abstract fun getSerializedSize(schema: Any?): Int

    abstract fun writeTo(output: CodedOutputStream)
}

class CodedOutputStream(@JvmField val buffer: ByteArray, size: Int) {
    private var left: Int = size

    fun spaceLeft(): Int = left
}
