// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): media3's ID3 decoder; no frame decoding is rebuilt, the tag comes back whole.
package app.id3

import app.metadata.DecodeResult
import app.source.DataSpec

class Decoder(@JvmField val dataSpec: DataSpec?) {
    fun decode(size: Int, data: ByteArray): DecodeResult? = DecodeResult(data.copyOf(size))
}
