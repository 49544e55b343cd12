// Stand-in for the library serializer: the payload's text as UTF-8 bytes.
package serialization

object Serializer {
    @JvmStatic
    fun serialize(value: Any?): ByteArray = value.toString().toByteArray()
}
