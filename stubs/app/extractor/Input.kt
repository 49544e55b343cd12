// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): media3's extractor input.
package app.extractor

interface Input {
    var peekPosition: Long
    fun readFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean
    fun skipFully(length: Int, allowEndOfInput: Boolean): Boolean
}
