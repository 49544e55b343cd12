// Stand-in for Tink's AesEaxProtoSerialization variant helper: the variant for an output prefix type.
package aead

import proto.KeyRef

object NetworkUpdateTask {
    @JvmStatic
    fun fromKeyRef(ref: KeyRef): Variant = Variant.of(ref)
}
