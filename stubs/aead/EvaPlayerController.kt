// Stand-in for Tink's ChaCha20Poly1305Key: create(variant, key bytes, id).
package aead

import keys.Key

/**
 * No key-size or id check is made here, unlike Tink, which throws.
 */
class EvaPlayerController(val variant: Variant, val keyBytes: Any?, idRequirement: Int?) : Key(variant, idRequirement) {
    companion object {
        @JvmStatic
        fun create(variant: Variant, keyBytes: Any?, idRequirement: Int?): EvaPlayerController =
            EvaPlayerController(variant, keyBytes, idRequirement)
    }
}
