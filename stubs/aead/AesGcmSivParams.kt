// Stand-in for Tink's AesGcmSivParameters: key size and the variant.
package aead

class AesGcmSivParams(val keySizeBytes: Int, val variant: Variant)
