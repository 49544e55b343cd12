// Stand-in for Tink's util.Bytes: an immutable copy of some bytes.
package bytes

class KeyMaterial private constructor(@JvmField val data: ByteArray) {
    companion object {
        @JvmStatic
        fun of(bs: ByteArray): KeyMaterial = KeyMaterial(bs.copyOf())
    }
}
