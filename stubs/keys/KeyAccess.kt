// Stand-in for Tink's SecretKeyAccess token.
package keys

open class KeyAccess
