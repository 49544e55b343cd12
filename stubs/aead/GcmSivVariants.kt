// Stand-in for Tink's AesGcmSivProtoSerialization variant helper: the variant for an output prefix type.
package aead

import proto.KeyRef

object GcmSivVariants {
    @JvmStatic
    fun fromKeyRef(ref: KeyRef): Variant = Variant.of(ref)
}
