// Stand-ins for a key/value relay under invented names.
package app.relay

class RelayItem(@JvmField val key: Any?, @JvmField val value: Any?)

interface Relay {
    fun deliver(key: Any?, value: Any?)
}
