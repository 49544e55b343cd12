// Stand-ins for Tink's HMAC and AES-CMAC key helpers under invented names.
package app.keys

import aescmac.CmacVariant
import keys.Key
import proto.KeyRef

object KeyVariant {
    @JvmField val HMAC_DEFAULT: Any = KeyRef.TINK
    @JvmField val CMAC_DEFAULT: Any = CmacVariant.TINK
}

object HmacFormats {
    @JvmStatic fun hashTypeOf(hash: Int): Any = hash
    @JvmStatic fun variantOf(prefix: KeyRef): Any = prefix
}

object CmacVariants {
    /**
     * Other prefixes give NO_PREFIX here; Tink maps only RAW so, throwing otherwise.
     */
    @JvmStatic
    fun fromPrefix(prefix: KeyRef): CmacVariant = when (prefix) {
        KeyRef.TINK -> CmacVariant.TINK
        KeyRef.CRUNCHY -> CmacVariant.CRUNCHY
        KeyRef.LEGACY -> CmacVariant.LEGACY
        else -> CmacVariant.NO_PREFIX
    }
}

class KeyHolder {
    var keyBytes: Any? = null
    var idRequirement: Int? = null
    var parameters: Any? = null

    fun build(): Key = Key(parameters, idRequirement)
}
