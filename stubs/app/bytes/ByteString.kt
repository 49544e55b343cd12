// Stand-in for okio's ByteString internals under an invented name: the bytes and, when made from
// text, that text.
package app.bytes

class ByteString(val data: ByteArray) {
    var text: String? = null

    override fun equals(other: Any?): Boolean = other is ByteString && data.contentEquals(other.data)

    override fun hashCode(): Int = data.contentHashCode()
}
