// Stand-in for Tink's Bytes.copyFrom, as SecretBytes.copyFrom (GameDownloadHandler.fromBytes) calls it.
package bytes

object ByteCodec {
    @JvmStatic
    fun decode(bs: ByteArray): KeyMaterial = KeyMaterial.of(bs)
}
