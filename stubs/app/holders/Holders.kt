// Stand-ins for Firebase datatransport's event holders under invented names.
package app.holders

class EventHolder(@JvmField val value: Any)

interface HolderWrapper {
    class Value(@JvmField val value: Any?)

    fun holderValue(): Value
}
