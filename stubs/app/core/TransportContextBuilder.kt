// Stand-in for Tink's AesGcmKey.Builder (kind picks the merged role): key bytes, id, parameters.
package app.core

import keys.Key

class TransportContextBuilder(val kind: Int, val flag: Boolean) {
    var keyBytes: Any? = null
    var idRequirement: Int? = null
    var keyParameters: Any? = null

    /**
     * Skips Tink's checks, and the key bytes are dropped.
     */
    fun build(): Key = Key(keyParameters, idRequirement)

    // Kind 27: AES-CMAC parameters (key size, tag size, variant).
    var keyRef: Any? = null
    var extras: Any? = null
    var priority: Any? = null
    private var keyCount = 0

    fun setKeyCount2(count: Int) { keyCount = count }

    fun buildParameters(): aescmac.AesCmacParams = aescmac.AesCmacParams(keyCount, priority as aescmac.CmacVariant)
}
