// Stand-in for Commons Compress's ZipArchiveEntry, ZipMethod and UnsupportedZipFeatureException.Feature under
// invented names (what UnsupportedZipEntryException reads).
package zipmodel

class ZipEntry(private val entryName: String, @JvmField val method: Int) {
    fun getName(): String = entryName
}

enum class CompressionMethod { UNKNOWN }

enum class ZipFeature { ENCRYPTION, DATA_DESCRIPTOR, SPLITTING }
