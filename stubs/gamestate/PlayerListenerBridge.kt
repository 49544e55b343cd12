// Stand-in for flutter_secure_storage's RSA key cipher (StorageCipher18's key wrapper): alias, wrap cipher, unwrap.
package gamestate

import java.security.Key
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher

open class PlayerListenerBridge(@JvmField val primary: Any?) {
    open fun createWrapCipher(): Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
    open fun wrapSpec(): AlgorithmParameterSpec? = null
    /**
     * Always throws here, while the real cipher unwraps with the keystore's private key.
     */
    open fun unwrap(bytes: ByteArray): Key = throw UnsupportedOperationException("no keystore here")
}
