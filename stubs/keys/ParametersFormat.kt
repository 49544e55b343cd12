// Stand-in for Tink's InsecureSecretKeyAccess: the one access token.
package keys

object ParametersFormat {
    @JvmField val instance = KeyAccess()
}
