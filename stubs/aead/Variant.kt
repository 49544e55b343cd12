// Stand-in for Tink's AEAD parameters Variant (one enum for every key type here), with the output-prefix mapping.
package aead

import java.security.GeneralSecurityException
import proto.KeyRef

enum class Variant {
    DEFAULT, TINK, CRUNCHY, NO_PREFIX;

    companion object {
        @JvmStatic
        fun of(ref: KeyRef): Variant = when (ref) {
            KeyRef.TINK -> TINK
            KeyRef.CRUNCHY, KeyRef.LEGACY -> CRUNCHY
            KeyRef.RAW -> NO_PREFIX
            else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: $ref")
        }
    }
}
