// Stand-in for Tink's AesGcmProtoSerialization variant helper: the variant for an output prefix type.
package aead

import proto.KeyRef

object ProductDetails {
    @JvmStatic
    fun fromKeyRef(ref: KeyRef): Variant = Variant.of(ref)
}
