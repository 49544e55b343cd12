// Stand-in for okio's ByteString internals under an invented name: the bytes and, when made from
// text, that text.
package app.bytes

class ByteString(val data: ByteArray) {
    var text: String? = null
}
