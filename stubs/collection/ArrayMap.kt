// Stand-ins for androidx.collection's ArrayMap under invented names (its size field and entry iterator are
// internal there): keys and values in insertion order, walked by a MapIterator.
package collection

import androidx.datastore.preferences.protobuf.u4076_2

open class BaseMap {
    @JvmField var size = 0
    @JvmField val keys = ArrayList<Any?>()
    @JvmField val values = ArrayList<Any?>()

    fun isEmpty() = size == 0

    fun entrySet() = u4076_2(this)
}

class ObjectMap : BaseMap()

class MapIterator(private val map: BaseMap) : Iterator<Any?> {
    private var index = -1

    override fun hasNext() = index + 1 < map.size

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        return map.keys[++index]
    }

    fun getKey() = map.keys[index]

    fun getValue() = map.values[index]
}
