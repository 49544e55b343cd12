// Stand-in for Tink's AesEaxParameters: key, IV and tag sizes and the variant.
package aead

class AesEaxParams(val keySizeBytes: Int, val ivSizeBytes: Int, val tagSizeBytes: Int, val variant: Variant)
