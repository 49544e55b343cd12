// Stand-in for Tink's AesCtrHmacAeadKey.Builder (kind picks the merged role): two key byte holders, id, parameters;
// and for the Sud MGP SDK's ASR settings (key, region).
package app.dispatch4

import keys.Key

class AsrConfig(val kind: Int, val flag: Boolean) {
    var primaryKey: Any? = null
    var secondaryKey: Any? = null
    var idRequirement: Int? = null
    var keyParameters: Any? = null
    @JvmField var apiKey: Any? = null
    @JvmField var region: Any? = null

    /**
     * Skips Tink's checks, and both key byte holders are dropped.
     */
    fun build(): Key = Key(keyParameters, idRequirement)

    // Kind 15: HMAC parameters.
    var keySize: Int? = null
    var tagSize: Int? = null
    var hashType: Any? = null
    var variant: Any? = null
}
