// Stand-in for Tink's ChaCha20Poly1305ProtoSerialization variant helper: the variant for an output prefix type.
package aead

import proto.KeyRef

object ChaChaVariants {
    @JvmStatic
    fun fromKeyRef(ref: KeyRef): Variant = Variant.of(ref)
}
