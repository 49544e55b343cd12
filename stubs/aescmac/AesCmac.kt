// Stand-in for Tink's AesCmacKey, AesCmacParameters and its Variant.
package aescmac

import bytes.KeyMaterial

enum class CmacVariant { TINK, CRUNCHY, LEGACY, NO_PREFIX }

class AesCmacParams(val keySizeBytes: Int, val variant: CmacVariant)

class AesCmacKey(val params: AesCmacParams, val prefix: KeyMaterial) : keys.Key(params, null)
