// Stand-in for Tink's AesGcmParameters: key, IV and tag sizes and the variant.
package aead

class AesGcmParams(val keySizeBytes: Int, val ivSizeBytes: Int, val tagSizeBytes: Int, val variant: Variant)
