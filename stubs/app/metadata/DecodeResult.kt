// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): media3's decoded metadata.
package app.metadata

class DecodeResult(@JvmField val data: ByteArray)
