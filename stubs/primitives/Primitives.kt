// Stand-in for Tink's PrimitiveSet internals: the byte-array map key and an entry.
package primitives

class BytesKey(bs: ByteArray) {
    private val data = bs.copyOf()
    override fun equals(other: Any?) = other is BytesKey && data.contentEquals(other.data)
    override fun hashCode() = data.contentHashCode()
}

class PrimitiveEntry
