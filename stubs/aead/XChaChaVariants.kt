// Stand-in for Tink's XChaCha20Poly1305ProtoSerialization variant helper: the variant for an output prefix type.
package aead

import proto.KeyRef

object XChaChaVariants {
    @JvmStatic
    fun fromKeyRef(ref: KeyRef): Variant = Variant.of(ref)
}
