// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): media3's ParsableByteArray (big-endian reads over a byte buffer).
package app.media

class ParsableBytes(size: Int) {
    @JvmField val data = ByteArray(size)
    private var position = 0

    fun setPosition(position: Int) { this.position = position }

    fun skip(count: Int) { position += count }

    private fun next(): Int = data[position++].toInt() and 0xFF

    fun readUnsignedInt24(): Int = (next() shl 16) or (next() shl 8) or next()

    fun readSynchSafeInt(): Int = (next() shl 21) or (next() shl 14) or (next() shl 7) or next()
}
