// Stand-in for Tink's AesEaxParameters.Variant and AesGcmSivParameters.Variant constants, mapped onto the shared aead.Variant.
package aead

object AeadVariant {
    @JvmField val EAX_NO_PREFIX = Variant.NO_PREFIX
    @JvmField val EAX_LEGACY = Variant.CRUNCHY
    @JvmField val EAX_TINK = Variant.TINK
    @JvmField val GCM_SIV_NO_PREFIX = Variant.NO_PREFIX
    @JvmField val GCM_SIV_LEGACY = Variant.CRUNCHY
    @JvmField val GCM_SIV_TINK = Variant.TINK
}
