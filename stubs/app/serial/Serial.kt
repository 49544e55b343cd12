// Stand-ins for Firebase datatransport's event encoding under invented names.
package app.serial

import app.functions.ValueFunction

class KeyRef(@JvmField val value: Any?, @JvmField val extractor: ValueFunction) {
    companion object {
        @JvmStatic
        fun wrap(value: Any?, extractor: ValueFunction) = KeyRef(value, extractor)
    }
}

object Serializer {
    @JvmStatic
    fun serialize(ref: KeyRef): Any? = ref.extractor.apply(ref.value)
}
