// Stand-in for a minidns Record's TTL under an invented name.
package expiry

class Expiration(@JvmField val expiresAtSeconds: Long)
