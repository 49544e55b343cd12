// Stand-in for Tink's AesGcmKey.Builder (kind picks the merged role): key bytes, id, parameters.
package app.core

import keys.Key

class TransportContextBuilder(val kind: Int, val flag: Boolean) {
    var keyBytes: Any? = null
    var idRequirement: Int? = null
    var keyParameters: Any? = null

    fun build(): Key = Key(keyParameters, idRequirement)
}
