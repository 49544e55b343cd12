// Stand-in for Tink's AesCtrHmacAead proto serialization helpers: hash type and variant from the proto enums.
package aead

import proto.KeyRef

object HashVariants {
    @JvmStatic
    fun fromHash(hash: Int): Int = hash

    @JvmStatic
    fun fromKeyRef(ref: KeyRef): Variant = Variant.of(ref)
}
